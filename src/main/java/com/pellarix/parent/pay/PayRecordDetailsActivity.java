/*
 * Shows one payment record that arrives in the launching intent as a Parcelable ParOrdersRecord
 * under the key parordersrecord. initData reads it, and updateui fills the text views only when it
 * is present; otherwise the layout's own text stays. The back button only finishes the screen when
 * ClickLimitUtils.canClick() allows it.
 */
package com.pellarix.parent.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.pay.ParOrdersRecord;
import com.pellarix.parent.utils.ClickLimitUtils;

/**
 * 缴费记录详情
 */
public class PayRecordDetailsActivity extends BaseActivity {

    private ImageView icon;
    private TextView date,money,pay_state,pay_desc,pay_counter_name,pay_time,pay_type,pay_order,pay_counter;

    /**
     * Stays null when the intent has no parordersrecord extra. updateui runs only after a null
     * check, so it never reads a null record.
     */
    private ParOrdersRecord parOrdersRecord;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_details_layout);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        icon = findViewById(R.id.icon);
        date = findViewById(R.id.date);
        money = findViewById(R.id.money);
        pay_state = findViewById(R.id.pay_state);
        pay_desc = findViewById(R.id.pay_desc);
        pay_counter_name = findViewById(R.id.pay_counter_name);
        pay_time = findViewById(R.id.pay_time);
        pay_type = findViewById(R.id.pay_type);
        pay_order = findViewById(R.id.pay_order);
        pay_counter = findViewById(R.id.pay_counter);

    }

    private void updateui(){
        pay_counter_name.setText("商户全称：  " + parOrdersRecord.productName);
        // Both pay_time and the date view below show the same modifyTime value.
        pay_time.setText("支付时间：  "+parOrdersRecord.modifyTime);
        pay_order.setText("交易单号：  "+parOrdersRecord.payOrderId);
        pay_counter.setText("商户单号：  "+parOrdersRecord.orderId);
        pay_desc.setText(parOrdersRecord.productContent);
        date.setText(parOrdersRecord.modifyTime);
        // The price gets a leading minus sign to show money paid out; for example, a realPayPrice
        // of 99.00 displays as -99.00.
        money.setText("-"+parOrdersRecord.realPayPrice);
    }
    private void initListener(){

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without finishing when canClick() reports false.
                if(!ClickLimitUtils.canClick()){
                    return ;
                }
                finish();
            }
        });
    }

    private void initData() {

        // The key must match the one PayRecordListActivity uses when it starts this screen.
        parOrdersRecord = getIntent().getParcelableExtra("parordersrecord");
        if (parOrdersRecord != null){
            updateui();
        }

    }
}
