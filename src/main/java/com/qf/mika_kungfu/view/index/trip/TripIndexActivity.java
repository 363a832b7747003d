/*
 * Trip home screen that shows the selected address, fades in its top bar as the app bar scrolls,
 * and fetches home data one page at a time. initData sets up the header, the back and search
 * buttons and load-more, then requests page 1. Each load-more raises currentPage by one before
 * fetching again. A successful response passes its first info entry to setData and ends the
 * load-more spinner, while a failure shows a toast and closes the screen.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripHomeDataBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.List;

/*
* 旅游->首页
* */
public class TripIndexActivity extends BaseActivity {
    /**
     * Page sent with each home-data request; it starts at 1, grows by one on each load-more, and
     * is never lowered, because a failed request closes the activity.
     */
    int currentPage = 1;

    CommonAdapter<TripTypeBean> adapterType;
    List<TripTypeBean> listType;

    @BindView(R.id.recyclerViewPlace)
    RecyclerView recyclerViewPlace;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    /**
     * Scroll distance in pixels over which the top bar goes from clear to opaque; initData sets
     * it.
     */
    int appbarTotalScrollRange;

    /**
     * Starts the screen with no extras, so nothing is read from its intent.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,TripIndexActivity.class));
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_index);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        setStateBarUi(0);

        XUtil.setText(tvAddress, UserUtil.getInstanse().getSelectAddressName(),UserUtil.getInstanse().getSelectAddress());

        initRecyclerViewType();
        initRecyclerViewPlace();

        // 350dp converted with the screen density; at density 2 this gives 700px.
        appbarTotalScrollRange = DisplayUtil.dip2px(getActivity(),350);

        // The fade listener is registered only on API 23 and above; on older versions the top bar
        // keeps the background from its layout.
        if (Build.VERSION.SDK_INT>=23) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                    // The offset is negative when the bar collapses, so its absolute value
                    // measures how far it has scrolled.
                    int offset = Math.abs(i);
                    if (offset<appbarTotalScrollRange){
                        // Alpha grows linearly from 0 to 255 across the range; with a 700px range
                        // and an offset of 350, 350*255/700 = 127.5 truncates to 127, which gives
                        // hex "7f" and the color "#7fFFD80E".
                        int c = (int) (offset*255f/appbarTotalScrollRange);
                        String colorHex = Integer.toHexString(c<0?0:c);
                        // Alphas below 16 have one hex digit, for example 10 gives "a", which is
                        // padded to "0a" so the color string keeps eight digits in the AARRGGBB
                        // form.
                        if (colorHex.length()==1){
                            colorHex = "0"+colorHex;
                        }
                        clTop.setBackgroundColor(Color.parseColor("#"+colorHex+"FFD80E"));
                    }else {
                        // At or past the full range the bar takes the solid main color resource.
                        clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                    }
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TripSearchActivity.launch(getActivity());
            }
        });

        // Pull-to-refresh is turned off, so only load-more triggers further requests.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the fetch asks for the next page.
                currentPage++;
                getHomeData();
            }
        });

        // The first request runs after every listener is in place, so the load-more spinner can be
        // finished by its callback.
        getHomeData();
    }

    private void getHomeData() {
        new TripController().getHomeData(currentPage, this, new onCallBack<TripHomeDataBean>() {
            @Override
            public void onSuccess(TripHomeDataBean result) {
                // Only the first info entry is used; when the list is empty setData is skipped,
                // but the spinner and loading layout are still cleared.
                if (!result.data.info.isEmpty()) {
                    setData(result.data.info.get(0));
                }
                smartRefreshLayout.finishLoadMore();
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                smartRefreshLayout.finishLoadMore();
                // Any failure, including one on a later page, shows the message and then closes
                // the screen.
                finish();
            }
        });
    }

    private void setData(TripHomeDataBean.DataBean.InfoBean info) {
    }

    private void initRecyclerViewPlace() {
    }

    private void initRecyclerViewType() {
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Serializable, so instances can be put in an Intent or Bundle; isCheck is public while the
     * other fields are package-private.
     */
    public static class TripTypeBean implements Serializable {
        public boolean isCheck;
        String name;
        int icon;
        int type_id;
    }
}
