/*
 * Lets the user pick a province and then one of its cities, and saves the choice to the server and
 * to local preferences. initView reads the saved ids and names, then requests the province list
 * and the city list for the current province. Each row tap opens a list dialog over the loaded
 * data, and a province pick reloads the cities. Confirm sends both ids to the server, and only on
 * success are the names and ids written back locally and the screen closed. proviceId and cityId
 * hold the current selection that all these steps share.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.ProvinceListViewAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FilterText;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AreaActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_area_provice)
    TextView tv_area_provice;
    @Bind(R.id.tv_area_city)
    TextView tv_area_city;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Holds the list view of whichever dialog was opened last, since both dialogs reassign it.
     */
    private ListView listViewSpinner;
    /**
     * Set by getProvinceList on success. While it is null or empty the province dialog does not
     * open.
     */
    private List<FilterText> provinceList;
    /**
     * Replaced by each successful getCityList. The city dialog opens only while it is non-empty.
     */
    private List<FilterText> cityList;
    private ProvinceListViewAdapter provinceListViewAdapter;

    public boolean listChanged = false;//更改了listview的值
    /**
     * Current selection, passed to the list adapters and sent on confirm. A province id of 0 is
     * treated as no saved choice.
     */
    private int proviceId;
    private int cityId;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_area;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        setUpViews();
    }

    private void setUpViews() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });


        // Labels and ids start from the values stored by the last successful confirm.
        cityId = DataHelper.getIntegerSF(mContext, "cityId");
        proviceId = DataHelper.getIntegerSF(mContext, "provinceId");
        tv_area_provice.setText(DataHelper.getStringSF(mContext, "provinceName"));
        tv_area_city.setText(DataHelper.getStringSF(mContext, "cityName"));

        // The province list is requested here, ahead of any tap on the province row, because that
        // dialog opens only once the list is loaded.
        getProvinceList();
        // When no province id is saved, the screen falls back to province id 1 and its fixed name,
        // so a city list can still be requested.
        if (proviceId != 0) {
            getCityList();//根据省份获取地址
        } else {
            proviceId = 1;
            tv_area_provice.setText("安徽");
            getCityList();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void updateCity() {
        showSelectedResult();
    }

    /**
     * Both dialog methods carry this API-level requirement, so the row handlers repeat it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.rela_provice)
    public void selectProvice() {
        showProvinceDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.rela_city)
    public void selectCity() {
        showCityDialog();
    }

    private void showSelectedResult() {
        // The progress dialog opened here is closed in updateListener's onFinish.
        startProgressDialog("城市修改中");
        // The body carries only the two ids. The names in the labels are stored locally only after
        // success.
        JSONObject json = new JSONObject();
        json.put("provinceId", proviceId);
        json.put("cityId", cityId);
        HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_ALLCITY, json,
                updateListener, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Ignores responses for any other request id. On success it persists the confirmed labels and
     * ids and closes the screen. Otherwise it shows the server message and the screen stays open.
     */
    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            if (what == HttpConfig.USER_UPDATE_ALLCITY.getWhat()) {
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());

                    // allCityName joins the two labels with a comma, so province "X" and city "Y"
                    // give "X,Y".
                    DataHelper.setStringSF(mContext, "allCityName", tv_area_provice.getText().toString() + "," + tv_area_city.getText().toString());
                    DataHelper.setStringSF(mContext, "provinceName", tv_area_provice.getText().toString());
                    DataHelper.setStringSF(mContext, "cityName", tv_area_city.getText().toString());
                    DataHelper.setIntegerSF(mContext, "provinceId", proviceId);
                    DataHelper.setIntegerSF(mContext, "cityId", cityId);
                    finish();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }
            }
        }

        @Override
        public void onFailed(int what) {
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            stopProgressDialog();
        }
    };

    /**
     * 点击城市Spinner,弹出窗体内容
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showCityDialog() {
        // Does nothing until a city list has loaded with at least one entry. A tap before the
        // request returns, or for a province without cities, is ignored.
        if (cityList != null && cityList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View layout = View.inflate(this, R.layout.dialog_province, null);
            // Zero spacing lets the inflated layout fill the dialog edge to edge.
            dialog.setView(layout, 0, 0, 0, 0);

            listViewSpinner = (ListView) layout.findViewById(R.id.lv_dialog);
            ImageView img_close = (ImageView) layout.findViewById(R.id.img_close);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
            // Titled with the current province label, matching the province these cities were
            // requested for.
            tv_title.setText(tv_area_provice.getText().toString());
            // The adapter gets the current cityId along with the list.
            provinceListViewAdapter = new ProvinceListViewAdapter(mContext, cityList, cityId);
            listViewSpinner.setAdapter(provinceListViewAdapter);
            dialog.show();

            // Gravity, animation and width are applied to the dialog's window after show(), and
            // the width is set to the full display width.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_popup_dir); //添加动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            lp.width = display.getWidth(); //设置宽度
            window.setAttributes(lp);


            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A tap copies the row's text into the city label and its value into cityId, the pair
            // later sent on confirm, then closes the dialog.
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    listChanged = true;
                    tv_area_city.setText(cityList.get(position).getText());
                    cityId = cityList.get(position).getValue();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 点击省份Spinner,弹出窗体内容
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showProvinceDialog() {
        // Same guard as the city dialog: nothing opens until provinceList is loaded and non-empty.
        if (provinceList != null && provinceList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View layout = View.inflate(this, R.layout.dialog_province, null);
            dialog.setView(layout, 0, 0, 0, 0);
            listViewSpinner = (ListView) layout.findViewById(R.id.lv_dialog);
            ImageView img_close = (ImageView) layout.findViewById(R.id.img_close);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_title.setText("选择省份");
            provinceListViewAdapter = new ProvinceListViewAdapter(mContext, provinceList, proviceId);
            listViewSpinner.setAdapter(provinceListViewAdapter);
            dialog.show();

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_popup_dir); //添加动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            lp.width = display.getWidth(); //设置宽度
            window.setAttributes(lp);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A province pick updates the label and proviceId, then calls getCityList, whose
            // success resets the city. For example, picking a province whose cities arrive as [a,
            // b] sets the city label to a and cityId to a's value.
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    listChanged = true;
                    tv_area_provice.setText(provinceList.get(position).getText());
                    proviceId = provinceList.get(position).getValue();
                    getCityList();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取省份数据
     */
    private void getProvinceList() {
        // Failure is silent; provinceList keeps its previous value and the province picker stays
        // as it was.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_PROVINCELIST, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    provinceList = JSON.parseArray(t.getResult(), FilterText.class);
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Sends proviceId as a string parameter together with the saved token. Failures are ignored,
     * leaving cityList and the city label unchanged.
     */
    private void getCityList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("provinceId", "" + proviceId);
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_CITYLIST, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    // A new list replaces the old one whole. An empty result clears the city, so
                    // no city of the previous province stays selected.
                    cityList = JSON.parseArray(t.getResult(), FilterText.class);
                    if (cityList != null && cityList.size() > 0) {
                        // the shown city and the id sent on confirm must belong together
                        tv_area_city.setText(cityList.get(0).getText());
                        cityId = cityList.get(0).getValue();
                    } else {
                        tv_area_city.setText("");
                        cityId = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

}
