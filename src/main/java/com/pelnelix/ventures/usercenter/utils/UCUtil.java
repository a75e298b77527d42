/*
 * A user counts as logged in only when the stored TMUser has a non-empty member code. goToLogin
 * fires an implicit intent named from the package plus .usercenter.login. Both throw on a null
 * context.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.Objects;

public class UCUtil {

    public static boolean isLogin(Context context){
        TMUser user = TMSharedPUtil.getTMUser(Objects.requireNonNull(context));
        return user !=null && !TextUtils.isEmpty(user.getMember_code());
    }

    public static void goToLogin(Context context) {
        Intent userLoginIntent = new Intent(Objects.requireNonNull(context).getPackageName() + ".usercenter.login");
        context.startActivity(userLoginIntent);
    }
}
