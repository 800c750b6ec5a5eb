/*
 * Shows new-user task cards built from AgencyInfoBean, where the type string decides the button: a
 * pay task shows 支付 or 完成 by status, a course task shows 选课, and a no-data entry hides the card.
 * Tapping the inner card opens SelectCourseListActivity for a course task. For a pay task whose
 * button is selected, it instead fetches pay details through UserUseCase and opens H5PayActivity
 * with a URL built from that result, the task's configs id, the logged-in parent and the current
 * student. Taps are rate-limited by ClickLimitUtils, and a tap on the whole row also goes to an
 * optional listener.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.course.SelectCourseListActivity;
import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.entity.pay.PayInfoBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.web.activity.H5PayActivity;
import com.pellarix.parent.wxapi.LoginAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FreshManListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //新人任务分支1
    public static final String fresh_payitem = "EST002001";
    //新任任务分支2
    public static final String fresh_school = "EST001001";
    //无任务
    public static final String fresh_nodata = "nodata";
    OnItemClickListener listener;
    public Context mContext;
    private List<AgencyInfoBean> data = new ArrayList<>();

    public FreshManListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list still clears the old entries, so the list ends up empty instead of keeping stale
     * tasks.
     */
    public void setData(List<AgencyInfoBean> list) {
        data.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fresh_man_task_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                if (listener != null) {
                    // position is final and captured at bind time, so the listener gets the entry
                    // that was bound to this row.
                    listener.onItemClick(position, data.get(position));
                }
            }
        });


        // Returning false reports the long press as not handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        ((DataHolder) holder).setData(mContext, data.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class DataHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView btn;
        View mainitem;

        public DataHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            btn = itemView.findViewById(R.id.btn);
            mainitem = itemView.findViewById(R.id.mainitem);
        }

        public void setData(Context context, final AgencyInfoBean data, int pos, final OnItemClickListener listener) {
            title.setText(data.title);
            // Reset to visible first, because a recycled row may have been hidden earlier by a
            // no-data entry.
            mainitem.setVisibility(View.VISIBLE);
            // type must be non-null, since equals is called on it; an unknown type leaves the
            // button text and color from the row's previous bind.
            if (data.type.equals(fresh_payitem)) {
                // Only status 1 gives the orange, selected 支付 button; any other status gives the
                // grey, unselected 完成 button.
                if (data.status == 1) {
                    btn.setText("支付");
                    btn.setTextColor(context.getResources().getColor(R.color.colors_fc9c0d));
                    btn.setSelected(true);
                } else {
                    btn.setText("完成");
                    btn.setTextColor(context.getResources().getColor(R.color.colors_p40_64728d));
                    btn.setSelected(false);
                }
            } else if (data.type.equals(fresh_school)) {
                btn.setText("选课");
                btn.setTextColor(context.getResources().getColor(R.color.colors_fc9c0d));
                btn.setSelected(true);
            } else if (data.type.equals(fresh_nodata)) {
                mainitem.setVisibility(View.GONE);
            }
            mainitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickLimitUtils.canClick()) {
                        return;
                    }
                    if (data.type.equals(fresh_school)) {
                        Intent intent = new Intent();
                        intent.setClass(context, SelectCourseListActivity.class);
                        context.startActivity(intent);
                    }
                    if (data.type.equals(fresh_payitem)) {
                        // The button's selected state mirrors status 1 from setData, so a finished
                        // pay task does nothing when tapped.
                        if (btn.isSelected()) {
                            getPayInfo(data);
                        }
                    }
                }
            });
        }

        private void getPayInfo(final AgencyInfoBean data) {
            // Returns without a request when configs or its id is missing.
            if (data.configs == null)
                return;
            if (TextUtils.isEmpty(data.configs.id))
                return;
            // onSubscribe, onError and onComplete are empty, so a failed request ends without
            // opening any page.
            UserUseCase.getPayInfo(data.configs.id).subscribe(new Observer<PayInfoBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(PayInfoBean bean) {
                    Log.i("double", "=todo====getToDoList===mm==" + LoginAPI.get().getUserInfo().parentId);
                    if (bean != null) {
                        // Each value goes through encodeParam, so "a b&c" becomes "a+b%26c" and a
                        // null value is sent as the text "null"; the user and student come from
                        // LoginAPI at the moment the reply arrives.
                        String url = "http://h5.example/h5/pay2.html?schId=" + encodeParam(bean.schId)
                                + "&id=" + encodeParam(data.configs.id)
                                + "&eduId=" + encodeParam(bean.eduId)
                                + "&price=" + encodeParam(bean.price)
                                + "&familyId=" + encodeParam(LoginAPI.get().getUserInfo().parentId)
                                + "&studentId=" + encodeParam(LoginAPI.get().getCurrentStudentInformationBean().studentId)
                                + "&content=" + encodeParam(bean.content)
                                + "&name=" + encodeParam(bean.name)
                                + "&from=android";
                        Log.i("double", "=todo====payurl=====" + url);
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), H5PayActivity.class);
                        intent.putExtra("url", url);
                        itemView.getContext().startActivity(intent);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * String.valueOf turns null into "null"; UTF-8 is always available in Java, so the catch
         * branch, which returns the text unencoded, does not run in practice.
         */
        private static String encodeParam(Object value) {
            String text = String.valueOf(value);
            try {
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return text;
            }
        }
    }

    /**
     * Called with the bound position and entry when a whole row is tapped and the click limit
     * allows it.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, AgencyInfoBean data);
    }
}
