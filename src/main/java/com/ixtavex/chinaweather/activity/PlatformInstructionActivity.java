/*
 * Shows a fixed description of the platform in which two passages are coloured red and a web
 * address and a phone number can be tapped, plus a button that closes the screen.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;

public class PlatformInstructionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView contentView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The view with id R.id.more acts as the back button and finishes the screen.
        case R.id.more:
            finish();
            break;
        default :
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_instruction_layout);

        backButton = (ImageView) findViewById(R.id.more);
        contentView = (TextView) findViewById(R.id.content);
        backButton.setOnClickListener(this);
        SpannableString content = new SpannableString("        “我的气象台”是云图晴雨宝围绕用户需求、以用户为中心集成丰富的气象服务内容的平台，用户除可以随时订制关注的城市天气、生活气象指数等之外，还可选择各级气象部门提供的周边天气、台风路径、降水实况、交通气象、旅游气象、环境气象等一系列针对性服务内容。根据用户自身的需求自定义加载其感兴趣的服务内容，打造真正适合自己的“移动气象台”。\n"
                + "         我们本着关心冷暖、服务至上的理念，致力于打造须臾不离您左右的气象好帮手！也欢迎您随时访问云图晴雨站及其各省级站 —— http://www.clouds.example/垂询服务热线400-1234-567。");
        // Span offsets are character indices into the literal above, counting its leading spaces;
        // the start is inclusive and the end exclusive. Any edit to the text before a span shifts
        // where that span falls.
        content.setSpan(new ForegroundColorSpan(0xffff0000), 21, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(0xffff0000), 130, 171, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When tapped, the URL span and the tel span hand their targets to a browser or a dialer
        // respectively.
        content.setSpan(new URLSpan("http://www.clouds.example/"), 239, 266, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new URLSpan("tel:400-1234-567"), 272, 284, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(content);
        // Without LinkMovementMethod, the text view ignores taps on URLSpan ranges.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onPause() {
        StatAgent.onPause(this, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // A failing StatAgent stop report is only logged, so super.onStop still runs.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
