/*
 * Keeps one lazily created, process-wide instance holding two StudentInformationBean values, so
 * that parent-side screens can share them. Both values start as new empty beans and can be read or
 * replaced through the public fields or their getters and setters.
 */
package com.pellarix.parent.utils.singe;

import com.pellarix.parent.entity.StudentInformationBean;

/**
 * 家长端用于临时存储
 *
 */
public class ParentTempSingleton {
    private static ParentTempSingleton singleton;

    /**
     * Double-checked locking: the outer null check skips the lock after the first call. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static ParentTempSingleton getInstance() {
        if (singleton == null) {
            synchronized (ParentTempSingleton.class) {
                if (singleton == null) {
                    singleton = new ParentTempSingleton();
                }
            }
        }
        return singleton;
    }

    private ParentTempSingleton() {

    }

    public StudentInformationBean mStudentInformationBean = new StudentInformationBean();

    public StudentInformationBean getmStudentInformationBean() {
        return mStudentInformationBean;
    }

    public void setmStudentInformationBean(StudentInformationBean mStudentInformationBean) {
        this.mStudentInformationBean = mStudentInformationBean;
    }

    public StudentInformationBean mStudentInforAddGradeBean = new StudentInformationBean();

    public StudentInformationBean getmStudentInforAddGradeBean() {
        return mStudentInforAddGradeBean;
    }

    public void setmStudentInforAddGradeBean(StudentInformationBean mStudentInforAddGradeBean) {
        this.mStudentInforAddGradeBean = mStudentInforAddGradeBean;
    }


}
