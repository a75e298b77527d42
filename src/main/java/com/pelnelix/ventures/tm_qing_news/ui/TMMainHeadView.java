/*
 * Builds the header bar at the top of a news home fragment, choosing one of eleven layouts by
 * config.topStyle and wiring its search, scan, camera, weather, date and user-centre controls. The
 * constructor keeps the fragment and its context, prepares rounded-corner image options and starts
 * loadMenu, which fills menuDataList in the background. The camera or matrix buttons open a
 * publish-menu popup only once that list is non-empty. A popup choice goes through
 * popupWindowClick, which checks login, identity and frozen state from menuResp before navigating.
 * The weather styles request location, then either run a one-shot AMap fix in initLocation or fall
 * back to config.area, and pass the area on to getWeather.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.matisse.Matisse;
import com.sobey.matisse.MimeType;
import com.sobey.matisse.engine.impl.GlideEngine;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.NmPopopWindowAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.PopupListAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsDataUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMMainHeadView {
    /**
     * Taken from fragment.getContext() once, at construction. It is used for inflation, Glide and
     * startActivity, and setBackgroundAlpha casts it to Activity, so the style-10 popup needs an
     * Activity context.
     */
    Context mContext;
    private Fragment mFragment;
    private AMapLocationClient mLocationClient;
    /**
     * Index order matters to the callers: 0 is camera, 1 is fine location, 3 and 4 are storage.
     * Scanning requests 0, 3 and 4, weather requests 1, plain camera requests 0, and the publish
     * menu requests all five.
     */
    String[] permission = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Starts as config.area and is overwritten with the located district after a successful fix,
     * so a later fallback reuses the last district found rather than the configured area.
     */
    private String mArea;
    /**
     * Shared by showPopWindow and showNmPopupwindow. Whichever runs first creates it, and later
     * calls reuse it; popupWindowClick also dismisses it.
     */
    private PopupWindow popupWindow;
    // 弹出框的适配器
    private PopupListAdapter listAdapter;
    /**
     * Stays null until loadMenu receives a non-null menuResp. popupWindowClick reads identity,
     * effect and matrix_id from it, and the popups can only open after it is set, because
     * menuDataList is filled only in the same branch.
     */
    private MenuResp menuResp;
    /**
     * The same list instance is handed to both popup adapters. Refilling it in place, then calling
     * notifyDataSetChanged before each show, keeps the adapters current without rebuilding them.
     */
    private List<MenuResp.MenuData> menuDataList = new ArrayList<>();
    private NmPopopWindowAdapter nmPopopWindowAdapter;
    /**
     * Content root of the bottom grid popup, kept so the popup can be shown again without
     * inflating it a second time; it is unrelated to the parent passed to addHeadView.
     */
    private View view;
    /**
     * Assigned only when topStyle is 6; for every other style it stays null and updatePoint
     * returns at once.
     */
    private TextView tvGrads;
    /**
     * Corner radius of 8 dp converted to pixels. It is applied to config.siteLogo in styles 2, 3,
     * 5 and 12 only; the other logos load unrounded.
     */
    private RequestOptions requestOptions;

    /**
     * The fragment must already be attached, or getContext() returns null. Because loadMenu starts
     * here, the menu may arrive before or after addHeadView builds the header.
     */
    public TMMainHeadView(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        requestOptions = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(mContext, 8.0F)));
        loadMenu();
    }

    @SuppressLint("CheckResult")
    public void loadMenu() {
        // Requested on an IO thread and delivered on the main thread, so menuDataList is changed
        // only on the thread where the click handlers read it. On error, or on a null or empty
        // list, the previous list is kept. A repeat call clears the list first, so the synthetic
        // entry is never duplicated.
        Api.getInstance().service.getPublishMenu(ServerConfig.getUserId(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menu -> {
                    if (menu.menuResp!=null){
                        menuResp = menu.menuResp;
                        if (menuResp.menuDataList != null && !menuResp.menuDataList.isEmpty()) {
                            menuDataList.clear();
                            menuDataList.addAll(menuResp.menuDataList);
                            // Appended after the server items. Type -1 is routed by
                            // popupWindowClick to navigatePersonMatrix, but only after the login,
                            // identity and frozen checks pass.
                            menuDataList.add(new MenuResp.MenuData(-1, "个人中心"));
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Refreshes the points text from the stored user, for example after the points change. It
     * shows "0" when no user is stored, whereas the style-6 build leaves the layout's own text in
     * that case.
     */
    public void updatePoint(){
        if (tvGrads==null){
            return;
        }
        if (TMSharedPUtil.getTMUser(mContext)!=null){
            tvGrads.setText(UIUtils.getPointNumber(TMSharedPUtil.getTMUser(mContext).getPoint()));
        }else {
            tvGrads.setText("0");
        }
    }

    /**
     * Inflates exactly one layout matching topStyle and adds it to view. Values not handled here,
     * such as 11, add nothing. Style 10 attaches during inflation instead of through addView.
     */
    public void addHeadView(AppConfig.Config config, ViewGroup view) {
        if (config.topStyle == 1) {

            View headView = LayoutInflater.from(mContext).inflate(R.layout.tim_qing_news_default_head, view, false);
            ImageView matrixa = headView.findViewById(R.id.matrixa);
            ImageView logo = headView.findViewById(R.id.logo);
            ImageView search = headView.findViewById(R.id.search);
            GlideApp.with(mContext).load(config.siteHomeLogo).into(logo);
            // INVISIBLE rather than GONE keeps the matrix slot's space, so the logo and search
            // icon keep their positions when the switch is off.
            if (config.matrixSwitch) {
                matrixa.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(config.matrixLogo).into(matrixa);
            } else {
                matrixa.setVisibility(View.INVISIBLE);
            }
            CommonUtils.setImageColor(search);
            matrixa.setOnClickListener(v -> {
                if (config.isEnableMedia) {
                    // If the menu has not arrived yet, or the server returned no items, the tap
                    // silently does nothing.
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        return;
                    }
                    TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                        @Override
                        public void onGranted(@NonNull List<String> successList) {
                            // Opens the dropdown only when all five requested permissions are
                            // reported granted. Type 0 selects the left arrow and left-edge
                            // alignment in showPopWindow.
                            if (successList.size() == permission.length) {
                                showPopWindow(matrixa, 0);
                            }
                        }

                        @Override
                        public void onRequested(@NonNull List<String> successList) {

                        }

                        @Override
                        public void onDenied(@NonNull List<String> failedList) {
                            // Denial sends the user to the app's permission settings; after
                            // granting there, they have to tap again, because nothing retries the
                            // request.
                            TMPermission.getInstance().openPermissionSetting(mContext);
                            Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }
                    }, false, permission);
                }
            });
            // Started from the context with no extras. The same search launch is wired in all
            // eleven styles.
            search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            view.addView(headView);
        } else if (config.topStyle == 2) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_white_search_head, view, false);
            ImageView white_search_logo = headView.findViewById(R.id.white_search_logo);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);
            ImageView scanView = headView.findViewById(R.id.image_whitehead_scan);
            GlideApp.with(mContext).load(config.siteLogo).apply(requestOptions).into(white_search_logo);
            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            scanView.setOnClickListener(v -> {
                // Scanning needs camera plus both storage permissions, so a size of 3 means every
                // one requested was granted. The QR activity is looked up by class name at run
                // time; if it is not in the app, the ClassNotFoundException is caught and the tap
                // has no effect.
                TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                    @Override
                    public void onGranted(@NonNull List<String> successList) {
                        //请求成功
                        if (successList.size() == 3) {
                            try {
                                Intent intent = new Intent(mContext, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequested(@NonNull List<String> successList) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> failedList) {
                        TMPermission.getInstance().openPermissionSetting(mContext);
                        Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }
                }, false, permission[0], permission[3], permission[4]);
            });
            view.addView(headView);
        } else if (config.topStyle == 3) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_yellow_wea_head, view, false);
            ImageView yellow_wea_logo = headView.findViewById(R.id.yellow_wea_logo);
            TextView tv_yellow_area = headView.findViewById(R.id.tv_yellow_area);
            TextView yellow_temperature = headView.findViewById(R.id.yellow_temperature);
            LinearLayout linear_yellow_search = headView.findViewById(R.id.linear_yellow_search);
            GlideApp.with(mContext).load(config.siteLogo).apply(requestOptions).into(yellow_wea_logo);
            CommonUtils.setTitleColor(tv_yellow_area);
            CommonUtils.setTitleColor(yellow_temperature);
            mArea = config.area;
            // Location permission is requested as soon as the header is built, not on a tap. When
            // the single permission is granted, initLocation runs; onRequested, onDenied and any
            // other grant count use the configured area directly.
            TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                @Override
                public void onGranted(@NonNull List<String> successList) {
                    if (successList.size() == 1) {
                        initLocation(tv_yellow_area, yellow_temperature);
                    } else {
                        tv_yellow_area.setText(mArea);
                        getWeather(yellow_temperature, mArea);
                    }
                }

                @Override
                public void onRequested(@NonNull List<String> successList) {
                    tv_yellow_area.setText(mArea);
                    getWeather(yellow_temperature, mArea);
                }

                @Override
                public void onDenied(@NonNull List<String> failedList) {
                    tv_yellow_area.setText(mArea);
                    getWeather(yellow_temperature, mArea);
                }
            }, false, permission[1]);
            linear_yellow_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            view.addView(headView);
        } else if (config.topStyle == 5) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_camera_head, view, false);
            ImageView camera_logo = headView.findViewById(R.id.camera_logo);
            LinearLayout linear_camera_search = headView.findViewById(R.id.linear_camera_search);
            ImageView image_camera = headView.findViewById(R.id.image_camera);
            GlideApp.with(mContext).load(config.siteLogo).apply(requestOptions).into(camera_logo);
            CommonUtils.setImageColor(image_camera);

            linear_camera_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            image_camera.setOnClickListener(v -> {
                // With media enabled, this asks for all five permissions and opens the dropdown
                // right-aligned (type 1). Otherwise it asks only for the camera and opens the
                // system camera.
                if (config.isEnableMedia) {
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        return;
                    }
                    TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                        @Override
                        public void onGranted(@NonNull List<String> successList) {
                            if (successList.size() == permission.length) {
                                showPopWindow(image_camera, 1);
                            }
                        }

                        @Override
                        public void onRequested(@NonNull List<String> successList) {

                        }

                        @Override
                        public void onDenied(@NonNull List<String> failedList) {
                            TMPermission.getInstance().openPermissionSetting(mContext);
                            Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }

                    }, false, permission);
                } else {
                    TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                        @Override
                        public void onGranted(@NonNull List<String> successList) {
                            if (successList.size() == 1) {
                                // The action string is the value of
                                // MediaStore.ACTION_IMAGE_CAPTURE. Because it is started with
                                // startActivity, no captured image is returned to this class.
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void onRequested(@NonNull List<String> successList) {

                        }

                        @Override
                        public void onDenied(@NonNull List<String> failedList) {
                            TMPermission.getInstance().openPermissionSetting(mContext);
                            Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }, false, permission[0]);
                }
            });
            view.addView(headView);
        } else if (config.topStyle == 4) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_wea_date_head, view, false);
            TextView wea_service_date = headView.findViewById(R.id.wea_service_date);
            TextView wea_service_weak = headView.findViewById(R.id.wea_service_weak);
            TextView wea_service_date_nl = headView.findViewById(R.id.wea_service_date_nl);
            ImageView wea_service_search = headView.findViewById(R.id.wea_service_search);
            ImageView wea_service_logo = headView.findViewById(R.id.wea_service_logo);
            View dot = headView.findViewById(R.id.dot);
            GlideApp.with(mContext).load(config.siteHomeLogo).into(wea_service_logo);
            CommonUtils.setTitleColor(wea_service_date);
            CommonUtils.setTitleColor(wea_service_weak);
            CommonUtils.setTitleColor(wea_service_date_nl);
            CommonUtils.setImageColor(wea_service_search);
            CommonUtils.setViewBgDrawableColor(dot);


            // The Gregorian date, weekday and lunar date are computed once when the header is
            // built and are not refreshed while it stays on screen.
            wea_service_date.setText(NewsDataUtils.getYLDate());
            wea_service_weak.setText(NewsDataUtils.getWeek());
            wea_service_date_nl.setText(NewsDataUtils.lunar());
            wea_service_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            view.addView(headView);
        } else if (config.topStyle == 6) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_add_user_center, view, false);
            ImageView image_logo = headView.findViewById(R.id.image_logo);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);
            LinearLayout linear_grads = headView.findViewById(R.id.linear_grads);
            // Kept in the field so updatePoint can refresh it later. If no user is stored at this
            // point, the layout's default text stays until updatePoint runs.
            tvGrads = headView.findViewById(R.id.tv_grads);
            ImageView image_userCenter = headView.findViewById(R.id.image_userCenter);
            GlideApp.with(mContext).load(config.siteLogo).into(image_logo);
            if (TMSharedPUtil.getTMUser(mContext) != null) {
                tvGrads.setText(UIUtils.getPointNumber(TMSharedPUtil.getTMUser(mContext).getPoint()));
            }
            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            image_userCenter.setOnClickListener(v -> {
                try {
                    // Implicit intent whose action is the app package name plus ".find.normal".
                    // The bundle carries a fragment class name under "url", a JSON param with
                    // tmHideNavgation set to 1, and type 1. Any failure, such as no activity
                    // matching the action, is caught and printed.
                    String action = mContext.getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "com.pelnelix.ventures.usercenter.UserCenterNew2Fragment");
                    JsonObject param = new JsonObject();
                    param.addProperty("tmHideNavgation", 1);
                    bundle.putString("param", new Gson().toJson(param));
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            view.addView(headView);
        } else if (config.topStyle == 7) {
            // Style 7 shows only the long home logo, unrounded, and a search box; style 8 below is
            // the same with the short siteLogo.
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_long_logo_head, view, false);
            ImageView white_long_logo = headView.findViewById(R.id.white_long_logo);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            GlideApp.with(mContext).load(config.siteHomeLogo).into(white_long_logo);
            view.addView(headView);
        } else if (config.topStyle == 8) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_long_short_head, view, false);
            ImageView white_short_logo = headView.findViewById(R.id.white_short_logo);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            GlideApp.with(mContext).load(config.siteLogo).into(white_short_logo);
            view.addView(headView);
        } else if (config.topStyle == 9) {
            // Same as style 8 plus the scan button, which uses the same three-permission check and
            // reflective QR launch as style 2.
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_out_qrcode_head, view, false);
            ImageView white_short_logo = headView.findViewById(R.id.white_short_logo);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);
            ImageView scanView = headView.findViewById(R.id.image_whitehead_scan);

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            scanView.setOnClickListener(v -> {
                TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                    @Override
                    public void onGranted(@NonNull List<String> successList) {
                        //请求成功
                        if (successList.size() == 3) {
                            try {
                                Intent intent = new Intent(mContext, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequested(@NonNull List<String> successList) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> failedList) {
                        TMPermission.getInstance().openPermissionSetting(mContext);
                        Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }
                }, false, permission[0], permission[3], permission[4]);
            });
            GlideApp.with(mContext).load(config.siteLogo).into(white_short_logo);
            view.addView(headView);
        } else if (config.topStyle == 10) {
            // Passing the parent without false attaches the layout to it, and inflate then returns
            // the parent itself. The lookups below therefore search the whole parent, and no
            // addView call is needed for this style.
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_neimeng_head, view);
            ImageView matrixa = headView.findViewById(R.id.matrixa);
            LinearLayout linear_white_search = headView.findViewById(R.id.linear_white_search);
            ImageView camera = headView.findViewById(R.id.camera);
            ImageView scanView = headView.findViewById(R.id.image_whitehead_scan);
            // The camera icon is tinted first; when config.topRightIcon is non-empty, that remote
            // image is then loaded into the same view.
            CommonUtils.setCameraColor(camera, config);
            GlideApp.with(mContext).load(config.siteHomeLogo).into(matrixa);
            if (!TextUtils.isEmpty(config.topRightIcon)) {
                GlideApp.with(mContext).load(config.topRightIcon).into(camera);
            }

            linear_white_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            camera.setOnClickListener(v -> {
                if (config.isEnableMedia) {
                    if (menuDataList == null || menuDataList.isEmpty()) {
                        return;
                    }
                    TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                        @Override
                        public void onGranted(@NonNull List<String> successList) {
                            //请求成功
                            if (successList.size() == permission.length) {
                                // Style 10 opens the full-width bottom grid popup instead of the
                                // dropdown used by styles 1 and 5.
                                showNmPopupwindow();
                            }
                        }

                        @Override
                        public void onRequested(@NonNull List<String> successList) {

                        }

                        @Override
                        public void onDenied(@NonNull List<String> failedList) {
                            TMPermission.getInstance().openPermissionSetting(mContext);
                            Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                        }
                    }, false, permission);
                } else {
                    TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                        @Override
                        public void onGranted(@NonNull List<String> successList) {
                            //请求成功
                            if (successList.size() == 1) {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void onRequested(@NonNull List<String> successList) {

                        }

                        @Override
                        public void onDenied(@NonNull List<String> failedList) {
                            TMPermission.getInstance().openPermissionSetting(mContext);
                            Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }, false, permission[0]);
                }
            });
            scanView.setOnClickListener(v -> {
                TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                    @Override
                    public void onGranted(@NonNull List<String> successList) {
                        //请求成功
                        if (successList.size() == 3) {
                            try {
                                Intent intent = new Intent(mContext, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequested(@NonNull List<String> successList) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> failedList) {
                        TMPermission.getInstance().openPermissionSetting(mContext);
                        Toast.makeText(mContext, "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }
                }, false, permission[0], permission[3], permission[4]);
            });

        } else if (config.topStyle == 12) {
            // Same permission, location and weather flow as style 3, only with a different layout.
            View headView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_right_weather_head, view, false);
            ImageView yellow_wea_logo = headView.findViewById(R.id.yellow_wea_logo);
            TextView tv_yellow_area = headView.findViewById(R.id.tv_yellow_area);
            TextView yellow_temperature = headView.findViewById(R.id.yellow_temperature);
            LinearLayout linear_yellow_search = headView.findViewById(R.id.linear_yellow_search);
            GlideApp.with(mContext).load(config.siteLogo).apply(requestOptions).into(yellow_wea_logo);
            CommonUtils.setTitleColor(tv_yellow_area);
            CommonUtils.setTitleColor(yellow_temperature);
            mArea = config.area;
            TMPermission.getInstance().request(mFragment, new OnRequestPermissionListener() {

                @Override
                public void onGranted(@NonNull List<String> successList) {
                    if (successList.size() == 1) {
                        initLocation(tv_yellow_area, yellow_temperature);
                    } else {
                        tv_yellow_area.setText(mArea);
                        getWeather(yellow_temperature, mArea);
                    }
                }

                @Override
                public void onRequested(@NonNull List<String> successList) {
                    tv_yellow_area.setText(mArea);
                    getWeather(yellow_temperature, mArea);
                }

                @Override
                public void onDenied(@NonNull List<String> failedList) {
                    tv_yellow_area.setText(mArea);
                    getWeather(yellow_temperature, mArea);
                }
            }, false, permission[1]);
            linear_yellow_search.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, TMNewsSearchActivity.class));
            });
            view.addView(headView);
        }
    }

    /**
     * Starts a single high-accuracy AMap location fix and fills the area and temperature views
     * from the result. The client is kept in mLocationClient; a previous one is destroyed first.
     */
    private void initLocation(TextView tvArea, TextView temperature) {
        // 声明AMapLocationListener接口的实例对象,定位监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // On success, the district name drives both the area text and the weather query.
                // On a null result or any error code, the user is told location failed and the
                // last known mArea is used instead.
                if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String area_name = amapLocation.getDistrict();
                    // Stored so later fallbacks, and a later weather query, reuse this district.
                    mArea = area_name;
                    tvArea.setText(area_name);
                    getWeather(temperature, area_name);
                } else {
                    ToastUtils.showToast(mContext, "获取位置信息失败");
                    tvArea.setText(mArea);
                    getWeather(temperature, mArea);
                }
            }
        };

        // 声明AMapLocationClientOption对象,定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode, so the listener is expected to fire once per startLocation.
        mLocationOption.setOnceLocation(true);
        // 设置定位监听
        try {
            // Destroys the client from a previous header build before replacing it, so only one
            // client holds the listener.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting resets any running request on the new client. If creating
            // or starting it throws, the exception is printed, and the area and temperature views
            // are left unset.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void getWeather(TextView temperature, String area_name) {
        // Queries by area name on an IO thread and updates the view on the main thread. The text
        // is the current weather description followed by the temperature formatted through a
        // string resource.
        Api.getInstance().service.getWeather("http://api.example/saas/api/getweather", area_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tmWeather -> {
                    // Only dataBean and weather are checked. A null nowWeather would throw inside
                    // the success consumer, which RxJava passes to the error consumer, so the text
                    // is left unchanged and a trace is printed.
                    if (tmWeather.dataBean != null && tmWeather.dataBean.weather != null) {
                        String tem = mContext.getResources().getString(R.string.tm_qing_news_weather_temperature, tmWeather.dataBean.weather.nowWeather.temperature);
                        temperature.setText(tmWeather.dataBean.weather.nowWeather.weather + tem);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    /**
     * 显示一个popWindows
     */
    final void showPopWindow(ImageView view, int type) {
        if (popupWindow == null) {
            final View diyView = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_popup_layout, null);
            ListView popupList = diyView.findViewById(R.id.popup_listView);
            ImageView image_left = diyView.findViewById(R.id.image_left);
            ImageView image_right = diyView.findViewById(R.id.image_right);
            if (type == 0) {
                image_left.setVisibility(View.VISIBLE);
                image_right.setVisibility(View.GONE);
            } else {
                image_left.setVisibility(View.GONE);
                image_right.setVisibility(View.VISIBLE);
            }
            listAdapter = new PopupListAdapter(menuDataList, mContext);
            popupList.setAdapter(listAdapter);
            // popupWindowClick may already dismiss the window; the second dismiss is harmless,
            // because PopupWindow ignores dismiss when it is not showing.
            popupList.setOnItemClickListener((parent, itemView, position, id) -> {
                popupWindowClick(position);
                popupWindow.dismiss();
            });
            //设置listview填充popupwindow
            popupWindow = new PopupWindow(diyView, measureContentWidth(listAdapter), ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true);
            // Focusable together with outside-touchable lets a tap outside the window or the back
            // key close it.
            popupWindow.setFocusable(true);
        }
        // Refreshes the rows with any items loaded since creation; the window width stays as
        // measured at creation.
        listAdapter.notifyDataSetChanged();
        if (type == 0) {
            // Type 0 aligns with the anchor's left edge, shifted 20 px right. Type 1 aligns with
            // its right edge, shifted 20 px left and 20 px down.
            popupWindow.showAsDropDown(view, 20, 0, Gravity.LEFT);
        } else {
            popupWindow.showAsDropDown(view, -20, 20, Gravity.RIGHT);
        }
    }

    /**
     * Inflates every row off-screen with UNSPECIFIED specs to get its natural width, and returns
     * the maximum; for example, rows of 120, 180 and 150 px give 180. An empty adapter gives 0.
     */
    private int measureContentWidth(PopupListAdapter listAdapter) {
        int mMaxWidth = 0;
        View itemView = null;
        int itemType = 0;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = listAdapter.getCount();
        FrameLayout mMeasureParent = null;
        for (int i = 0; i < count; i++) {
            final int positionType = listAdapter.getItemViewType(i);
            // A row of a different view type must not be bound into the previous row's view, so
            // the recycled view is dropped when the type changes.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (mMeasureParent == null) {
                // One FrameLayout serves as the parent for every getView call, so rows can build
                // layout params without being attached anywhere.
                mMeasureParent = new FrameLayout(mContext);
            }
            itemView = listAdapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > mMaxWidth) {
                mMaxWidth = itemWidth;
            }
        }
        return mMaxWidth;
    }

    /**
     * Bottom sheet-style publish menu laid out as a five-column grid. The activity window is
     * dimmed to 0.4 alpha while it shows, and the dismiss listener restores it to 1.
     */
    final void showNmPopupwindow() {
        if (popupWindow == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_nm_popupwindow_layout, null);
            RecyclerView recycler = this.view.findViewById(R.id.recycler);
            recycler.setLayoutManager(new GridLayoutManager(mContext, 5));
            nmPopopWindowAdapter = new NmPopopWindowAdapter(menuDataList);
            recycler.setAdapter(nmPopopWindowAdapter);
            nmPopopWindowAdapter.setOnItemClickListener(position -> {
                popupWindowClick(position);
                popupWindow.dismiss();
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(mContext.getDrawable(R.drawable.tm_qing_news_nm_popupwindow_bg));
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        }
        setBackgroundAlpha(0.4f);
        nmPopopWindowAdapter.notifyDataSetChanged();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the whole activity window's alpha and sets FLAG_DIM_BEHIND each time. The cast
     * throws ClassCastException if mContext is not an Activity.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * The checks run in this order: a null result from CommonUtils.toLogin stops here; type 11
     * then navigates before the identity and frozen checks; identity 0 goes to navigateAsset;
     * effect 0 shows the frozen-account toast. Only after these does the type dispatch below run.
     * Example: with identity 1, effect 1 and type 4, the video picker opens.
     */
    private void popupWindowClick(int position) {
        if (CommonUtils.toLogin(mContext) == null) {
            popupWindow.dismiss();
            return;
        }
        if (menuDataList.get(position).type == 11) {
            NavigateUtils.navigateMedia(mContext, "QA_type");
            popupWindow.dismiss();
            return;
        }
        if (menuResp.identity == 0) {
            NavigateUtils.navigateAsset(mContext);
            popupWindow.dismiss();
            return;
        }
        if (menuResp.effect == 0) {//冻结
            ToastUtils.showToast(mContext, "当前账号已冻结");
            popupWindow.dismiss();
            return;
        }
        // Types 1, 4, 10, 6, -1, 2 and 99 each navigate to their own screen; any other type does
        // nothing beyond the checks above.
        if(menuDataList.get(position).type ==1){
            NavigateUtils.navigateMedia(mContext, "article_type");
        }else if(menuDataList.get(position).type == 4){
            Map<String, String> works = new HashMap<>();
            works.put("class_type", "video_type");
            // Single-video picker started from the fragment with request code 100, so the result
            // is delivered to that fragment. The works map passes class_type=video_type to
            // Matisse, together with the PostMediaActivity class name.
            Matisse.from(mFragment)
                    .choose(MimeType.ofVideo())
                    .theme(R.style.Matisse_Dracula_sobey)
                    .showSingleMediaType(true)
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .setTurnToClass("com.sobey.matrixnum.ui.activity.PostMediaActivity")
                    .setKeyValues(works)
                    .forResult(100);
        }else if(menuDataList.get(position).type == 10){
            NavigateUtils.navigateShort(mContext);
        }else if(menuDataList.get(position).type == 6){
            NavigateUtils.navigateLive(mContext, "live_type", menuResp.matrix_id);
        }else if(menuDataList.get(position).type == -1){
            NavigateUtils.navigatePersonMatrix(mContext, menuResp.matrix_id);
        }else if(menuDataList.get(position).type == 2){
            NavigateUtils.navigatePic(mContext);
        }else if(menuDataList.get(position).type == 99){
            NavigateUtils.navigateManuscript(mContext);
        }
    }
}
