/*
 * Contract for loading appointment lists, implemented by AppointPresenter.
 */
package com.lormenix.puspeople.UI.Presenter;

public interface IAppointPresenter {
    /**
     * 加载当前用户的预约，loadType为预约状态，空串表示全部
     */
    void loadResidentPremitPresenter(String loadType);
}
