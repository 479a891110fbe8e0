/*
 * Screen side of the appointment list: AppointPresenter reads getContext to look up the user id,
 * then calls refreshList with parsed items or loadError when the fetch fails.
 */
package com.lormenix.puspeople.Interface;

import android.content.Context;

import com.lormenix.puspeople.model.bean.AppointMsg;

import java.util.List;

/**
 * 预约列表界面，由AppointPresenter回调
 */
public interface IAppointActivity {
    void refreshList(List<AppointMsg> appointMsgs);

    void loadError();

    void initDialogs();

    Context getContext();

    void showCommitingDialog();

    void hideCommitingDialog();

    void showErrorMsg(String s);
}
