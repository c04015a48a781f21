/*
 * Shows the agreement screen through the BaseActivity hooks: getLayoutId supplies the layout and
 * initView sets up toolbar navigation. The confirm button reports result code 1 to the caller and
 * then closes the screen.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.jaydenxiao.common.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.agreement_btn)
    Button agreement_btn;

    @Override
    public int getLayoutId() {
        return R.layout.agreement;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 21 on, finishAfterTransition lets a return transition play; older
                // versions just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.agreement_btn)
    public void agreementOk(){
        // Result code 1 marks the agreement as accepted, while leaving through the toolbar never
        // sets a result.
        setResult(1);
        finish();
    }
}
