/*
 * Keeps the signed-in user's profile in key-value preferences through SharedPrefsUtil and rebuilds
 * bean objects from it. setUserInfo and setCheckState write the keys, while getUserInfo,
 * getPusUser and getCertification read them back. isUser, isCertification, isSepcial and isHxb
 * work out login and certification status from those stored values. clearLoginUserInfo overwrites
 * the keys with -1 or empty values, which the status checks treat as signed out. Reads and writes
 * share the same key strings, so renaming a key in one place breaks the round trip.
 */
package com.lormenix.puspeople.util;

import android.content.Context;

import com.lormenix.puspeople.model.bean.PeopleCertification;
import com.lormenix.puspeople.model.bean.PeoplePusUserVM;
import com.lormenix.puspeople.model.bean.PusUser;

import java.math.BigDecimal;

public class UserManager {
    /**
     * Builds the view model only from stored values. Missing numeric keys default to -1, so the
     * BigDecimal ids come back as -1 rather than null; a user never certified gets
     * habitantCertificationId -1, which isHxb tests for. userName defaults to "-1", the marker
     * isUser relies on. checkState is not copied into the result, so read it through
     * isCertification.
     */
    public static PeoplePusUserVM getUserInfo(Context context) {
        String userName = SharedPrefsUtil.getValue(context, "userName", "-1");
        String picPath = SharedPrefsUtil.getValue(context, "headPic", "");
        int userId = SharedPrefsUtil.getValue(context, "userId", -1);
        String role = SharedPrefsUtil.getValue(context, "role", "");
        int habitantCertificationId = SharedPrefsUtil.getValue(context, "habitantCertificationId", -1);
        int specialPersonid = SharedPrefsUtil.getValue(context, "specialPersonid",-1);
        PeoplePusUserVM peoplePusUserVM = new PeoplePusUserVM();
        peoplePusUserVM.setUserName(userName);
        peoplePusUserVM.setHeadPicture(picPath);
        peoplePusUserVM.setUserId(new BigDecimal(userId));
        peoplePusUserVM.setRole(role);
        peoplePusUserVM.setHabitantCertificationId(new BigDecimal(habitantCertificationId));
        peoplePusUserVM.setIdCard(SharedPrefsUtil.getValue(context,"idCard",""));
        peoplePusUserVM.setSex(SharedPrefsUtil.getValue(context,"sex",""));
        peoplePusUserVM.setNation(SharedPrefsUtil.getValue(context,"nation",""));
        peoplePusUserVM.setName(SharedPrefsUtil.getValue(context,"name",""));
        peoplePusUserVM.setAddrDetail(SharedPrefsUtil.getValue(context,"addrDetail",""));
        peoplePusUserVM.setAddrStreet(SharedPrefsUtil.getValue(context,"addrStreet",""));
        peoplePusUserVM.setSpecialPersonid(new BigDecimal(specialPersonid));

        return peoplePusUserVM;
    }
    /**
     * Lighter variant that fills only name, picture and id, with the same defaults as getUserInfo.
     */
    public static PusUser getPusUser(Context context){
        String userName = SharedPrefsUtil.getValue(context, "userName", "-1");
        String picPath = SharedPrefsUtil.getValue(context, "headPic", "");
        int userId = SharedPrefsUtil.getValue(context, "userId", -1);
        PusUser u = new PusUser();
        u.setUserName(userName);
        u.setHeadPicture(picPath);
        u.setUserId(new BigDecimal(userId));
        return u;
    }
    /**
     * Returns a certification bean that carries only the stored id, which is -1 when none was
     * saved.
     */
    public static PeopleCertification getCertification(Context context){
        int habitantCertificationId = SharedPrefsUtil.getValue(context, "habitantCertificationId", -1);
        PeopleCertification c = new PeopleCertification();
        c.setHabitantCertificationId(new BigDecimal(habitantCertificationId));
        return c;
    }
    /**
     * A user counts as signed in whenever userName differs from "-1", the value used both as the
     * default and by clearLoginUserInfo. An empty stored name therefore still counts as signed in.
     */
    public static boolean isUser(Context context){
        String userName = SharedPrefsUtil.getValue(context, "userName", "-1");
        if (userName.equals("-1")){
            return false;
        }else return true;
    }
    /**
     * The special-role check comes first, so such a user gets CERTIFICATION_PASS whatever checkState
     * holds. After logout checkState is "", which falls through to CERTIFICATION_NEVER.
     */
    public static int isCertification(Context context){
        // A missing key reads as "-1", which matches none of the codes below.
        String checkState = SharedPrefsUtil.getValue(context,"checkState","-1");
        //判断是否审核通过 和isSepcial(Context con)判断是否是特殊人群
        if(checkState.equals("8020200")||isSepcial(context)){
            return DataUtil.CERTIFICATION_PASS;//已认证申请通过
        }else if(checkState.equals("8020100")) {
            return DataUtil.CERTIFICATION_CHECK;//审核中
        }else if(checkState.equals("8020300")){
            return DataUtil.CERTIFICATION_FAILE;//申请被驳回
        }
        return DataUtil.CERTIFICATION_NEVER;//未认证或者未申请
    }
    /**
     * Compares the stored role with one fixed code. The default "-1" and the "" written on logout
     * both give false, and the null test covers a null read back from storage.
     */
    public static boolean isSepcial(Context con){
        String role = SharedPrefsUtil.getValue(con,"role","-1");
        if (!(role==null)&&role.equals("1010300")) {
            return true;
        }else return false;
    }
    /**
     * Goes through getUserInfo, so it reads every profile key to test one. The id is a BigDecimal
     * built from an int, so -1 prints as "-1" and the string compare works. Any other stored id,
     * including 0, gives true.
     */
    public static boolean isHxb(Context context){
        PeoplePusUserVM user = getUserInfo(context);
        if (user.getHabitantCertificationId().toString().equals("-1")){
            return false;
        }else return true;
    }
    /**
     * Stores the raw code that isCertification later maps to a DataUtil constant; always returns
     * 0.
     */
    public static int setCheckState(Context context,String checkState){
        SharedPrefsUtil.putValue(context,"checkState",checkState);
        return 0;
    }
    /**
     * Ten fields are written unconditionally. The three nullable ones below are written only when
     * present, so a null keeps the earlier value; for example, a profile refresh without
     * checkState keeps the last stored review state. Always returns 0.
     */
    public static int setUserInfo(Context context, PeoplePusUserVM peoplePusUserVM) {
        SharedPrefsUtil.putValue(context, "userId",peoplePusUserVM.getUserId());
        SharedPrefsUtil.putValue(context, "userName",peoplePusUserVM.getUserName());
        SharedPrefsUtil.putValue(context, "headPic",peoplePusUserVM.getHeadPicture());
        SharedPrefsUtil.putValue(context, "role",peoplePusUserVM.getRole());
        SharedPrefsUtil.putValue(context,"idCard",peoplePusUserVM.getIdCard());
        SharedPrefsUtil.putValue(context,"sex",peoplePusUserVM.getSex());
        SharedPrefsUtil.putValue(context,"nation",peoplePusUserVM.getNation());
        SharedPrefsUtil.putValue(context,"name",peoplePusUserVM.getName());
        SharedPrefsUtil.putValue(context,"addrDetail",peoplePusUserVM.getAddrDetail());
        SharedPrefsUtil.putValue(context,"addrStreet",peoplePusUserVM.getAddrStreet());
        if (peoplePusUserVM.getHabitantCertificationId()!=null){
            SharedPrefsUtil.putValue(context,"habitantCertificationId",peoplePusUserVM.getHabitantCertificationId());
        }
        if(peoplePusUserVM.getCheckState()!=null){
            SharedPrefsUtil.putValue(context,"checkState",peoplePusUserVM.getCheckState());
        }
        if(peoplePusUserVM.getSpecialPersonid()!=null){
            SharedPrefsUtil.putValue(context,"specialPersonid",peoplePusUserVM.getSpecialPersonid());
        }
        return 0;
    }

    public static void clearLoginUserInfo(Context context) {
        // These values match the getters' defaults. After this call, isUser and isHxb return false
        // and isCertification returns CERTIFICATION_NEVER unless the role matches.
        SharedPrefsUtil.putValue(context, "userId", -1);
        SharedPrefsUtil.putValue(context, "userName", "-1");
        SharedPrefsUtil.putValue(context,"headPic","");
        SharedPrefsUtil.putValue(context,"role","");
        SharedPrefsUtil.putValue(context,"habitantCertificationId",-1);
        SharedPrefsUtil.putValue(context,"checkState","");
        SharedPrefsUtil.putValue(context,"idCard","");
        SharedPrefsUtil.putValue(context,"specialPersonid",-1);
        SharedPrefsUtil.putValue(context,"sex","");
        SharedPrefsUtil.putValue(context,"nation","");
        SharedPrefsUtil.putValue(context,"name","");
        SharedPrefsUtil.putValue(context,"addrDetail","");
        SharedPrefsUtil.putValue(context,"addrStreet","");
        SharedPrefsUtil.putValue(context,"hxbId",-1);

    }
}
