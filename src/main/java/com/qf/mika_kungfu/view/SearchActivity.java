/*
 * Search screen that takes a search type (one of the SEARCH_TYPE_* codes) from its Intent, along
 * with an optional category id, store id, preset key and title. It shows past searches for that
 * scope and, on each query, saves the key to history and passes it to a results fragment in the
 * R.id.fm container. initData reads the extras and wires the keyboard search action and the
 * history-delete button. It then fills the history tags, creates the fragment up front for
 * category and ticket-type searches, and runs a first search when a key was passed in. search()
 * picks the fragment by type, creates it with an arguments bundle on first use, and later only
 * calls setSearchKey on that same instance.
 */
package com.qf.mika_kungfu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.index.ticket.TicketSearchFragment;
import com.qf.mika_kungfu.view.search.FindStoreSearchFragment;
import com.qf.mika_kungfu.view.search.FoodSearchFragment;
import com.qf.mika_kungfu.view.search.FoodTypeSearchFragment;
import com.qf.mika_kungfu.view.search.OrderSearchFragment;
import com.qf.mika_kungfu.view.search.ServerStoreSearchFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {
    public static final int SEARCH_TYPE_FOOD_INDEX = 1;
    public static final int SEARCH_TYPE_FOOD_TYPE_GOODS = 2;
    public static final int SEARCH_TYPE_SUPERMARKIT_INDEX = 3;
    public static final int SEARCH_TYPE_SUPERMARKIT_TYPE_GOODS = 4;
    public static final int SEARCH_TYPE_SUPERMARKIT_STORE = 5;
    public static final int SEARCH_TYPE_FIND_STORE_INDEX = 6;
    public static final int SEARCH_TYPE_SERVER_INDEX = 7;
    public static final int SEARCH_TYPE_SERVER_STORE = 8;
    public static final int SEARCH_TYPE_INDEX = 9;
    public static final int SEARCH_TYPE_ORDER_INDEX = 10;
    public static final int SEARCH_TYPE_PET_INDEX = 11;
    public static final int SEARCH_TYPE_PET_STORE = 12;
    public static final int SEARCH_TYPE_PET_GOODS = 13;
    public static final int SEARCH_TYPE_TICKET_INDEX = 14;
    public static final int SEARCH_TYPE_TICKET_TYPE = 15;
    public static final int SEARCH_TYPE_ARTICLE = 16;
    public static final int SEARCH_TYPE_NEW = 17;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.clHistory)
    ConstraintLayout clHistory;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    /**
     * Read from the "type" extra in initData; it is 0 when the extra is absent, which matches no
     * case in search().
     */
    int type;
    String type_id;
    String key;
    String storeId;//店铺ID

    FoodTypeSearchFragment foodTypeSearchFragment;
    FoodSearchFragment foodSearchFragment;
    ServerStoreSearchFragment serverStoreSearchFragment;

    FindStoreSearchFragment findStoreSearchFragment;
    OrderSearchFragment orderSearchFragment;
    TicketSearchFragment ticketSearchFragment;

    /**
     * Each launch overload puts only the extras it receives; any extra not passed reads back as
     * null in initData.
     */
    public static void launch(Context context, int type, String type_id) {
        Log.e("xing", "http SearchActivity launch type = " + type + "   type_id = " + type_id);
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("type", type)
                .putExtra("type_id", type_id));
    }

    /**
     * Passing a key makes initData fill the search box and run a search for it at once.
     */
    public static void launchAttactKey(Context context, int type, String key) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("type", type)
                .putExtra("key", key));
    }

    public static void launch(Context context, int type, String type_id, String title) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("type", type)
                .putExtra("type_id", type_id)
                .putExtra("title", title));
    }

    public static void launch(Context context, int type, String type_id, String title, String storeId) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("type", type)
                .putExtra("type_id", type_id)
                .putExtra("title", title)
                .putExtra("storeId", storeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected String setTitleText() {
        // A "title" extra, when present, replaces the default search title.
        if (getIntent().getStringExtra("title") != null){
            return getIntent().getStringExtra("title");
        }
        return getResources().getString(R.string.search);
    }

    @Override
    protected void initData() {
        setTitleTextColor(Color.parseColor("#D90505"));
        setBackImgDrawable(getResources().getDrawable(R.drawable.icon_back_red));
        hideLoadingLayout();
        type = getIntent().getIntExtra("type", 0);
        type_id = getIntent().getStringExtra("type_id");
        storeId = getIntent().getStringExtra("storeId");
        Log.e("xing", "storeId "+storeId);
        key = getIntent().getStringExtra("key");

        // The search runs only on the keyboard's search action and only for non-empty text.
        // Returning false leaves the action unconsumed.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        search(et.getText().toString());
                    }
                }
                return false;
            }
        });

        ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDeleteDialog();
            }
        });

        // History is read once here; clHistory stays hidden when the scope has no saved entries.
        List<UserUtil.SearchLogBean> data = getSearchLog();
        if (data.size() > 0) {
            clHistory.setVisibility(View.VISIBLE);
            setHistoryData(data);
        } else {
            clHistory.setVisibility(View.GONE);
        }

        // Carries the same scope as search()'s bundle but without a key, so the fragments created
        // here start with no query.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("type_id", type_id);
        bundle.putString("storeId", storeId);
        // search() forwards keys to foodTypeSearchFragment for SERVER_STORE, FOOD_TYPE_GOODS and
        // SUPERMARKIT_TYPE_GOODS but never creates it, so those types depend on it being made here.
        // Ticket-type fragments made here are reused by search().
        switch (type) {
            case SEARCH_TYPE_FOOD_TYPE_GOODS://美食分类
            case SEARCH_TYPE_SUPERMARKIT_TYPE_GOODS://超市分类
            case SEARCH_TYPE_SERVER_STORE://服务商家商品
                foodTypeSearchFragment = new FoodTypeSearchFragment();
                foodTypeSearchFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fm, foodTypeSearchFragment).commit();
                break;
            case SEARCH_TYPE_TICKET_TYPE:
                // Ticket-category searches swap the title for the ticket string, overriding a
                // title passed in the Intent.
                setTitleText(getResources().getString(R.string.mika_ticket));
                ticketSearchFragment = new TicketSearchFragment();
                ticketSearchFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fm, ticketSearchFragment).commit();
                break;
        }
        // Pet-goods searches run at once even without a key, so that screen shows results before
        // the user types.
        if (!TextUtils.isEmpty(key) || type == SEARCH_TYPE_PET_GOODS) {
            et.setText(key);
            search(key);
        }
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * SEARCH_TYPE_INDEX uses the global history, and every other type uses the history stored
     * under its type and type_id. saveSearchLog and deleteSearchLog below use the same split, so
     * reads, writes and clears stay in one scope.
     */
    private List<UserUtil.SearchLogBean> getSearchLog(){
        return type == SEARCH_TYPE_INDEX? UserUtil.getInstanse().getAllSearchLog() : UserUtil.getInstanse().getSearchLog(type, type_id);
    }

    private void saveSearchLog(String key){
        if (type == SEARCH_TYPE_INDEX) {
            UserUtil.getInstanse().saveSearchLogAll(key);
        } else {
            UserUtil.getInstanse().saveSearchLog(key, type, type_id);
        }
    }

    private void deleteSearchLog(){
        if (type == SEARCH_TYPE_INDEX) {
            UserUtil.getInstanse().deleteAllSearchLog();
        } else {
            UserUtil.getInstanse().deleteSearchLog(type, type_id);
        }
        // Hides the history block straight away instead of rebuilding the tag list.
        clHistory.setVisibility(View.GONE);
    }

    /**
     * Clearing happens only on confirm; cancel and dismiss leave the history as it is.
     */
    private void showDeleteDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete_search_log),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        deleteSearchLog();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Each tag shows one saved entry, and selecting a tag searches for its text.
     */
    private void setHistoryData(List<UserUtil.SearchLogBean> data) {
        TagAdapter tagAdapter = new TagAdapter<UserUtil.SearchLogBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, UserUtil.SearchLogBean o) {
                // Inflated against flowLayout without attaching, so it gets the parent's layout
                // params while TagFlowLayout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_history, flowLayout, false);
                tv.setText(o.getText());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                search(data.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    /**
     * Saves the key to history before showing results, so every query is recorded whether or not a
     * fragment handles it. Example: with type SEARCH_TYPE_FOOD_INDEX, a first search for "rice"
     * creates FoodSearchFragment with "rice" in its arguments; a later search for "noodle" only
     * calls setSearchKey("noodle") on that instance. Types with no case here
     * (SEARCH_TYPE_PET_STORE, SEARCH_TYPE_ARTICLE, SEARCH_TYPE_NEW or 0) only record history.
     */
    private void search(String key) {
        saveSearchLog(key);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("key", key);
        bundle.putString("storeId", storeId);
        bundle.putString("type_id", type_id);
        switch (type) {
            case SEARCH_TYPE_INDEX:
            case SEARCH_TYPE_PET_INDEX:
            case SEARCH_TYPE_SERVER_INDEX:
            case SEARCH_TYPE_SUPERMARKIT_INDEX:
            case SEARCH_TYPE_SUPERMARKIT_STORE:
            case SEARCH_TYPE_FOOD_INDEX:
            case SEARCH_TYPE_PET_GOODS:
                if (foodSearchFragment != null){
                    foodSearchFragment.setSearchKey(key);
                } else {
                    foodSearchFragment = new FoodSearchFragment();
                    foodSearchFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fm, foodSearchFragment).commit();
                }
                break;
            // No fragment is created on this path; the key is only forwarded when initData has
            // already created foodTypeSearchFragment.
            case SEARCH_TYPE_SERVER_STORE://服务商家商品
                if (foodTypeSearchFragment != null) {
                    foodTypeSearchFragment.setSearchKey(key);
                }
                break;
            case SEARCH_TYPE_FOOD_TYPE_GOODS://美食分类
            case SEARCH_TYPE_SUPERMARKIT_TYPE_GOODS://超市分类
                if (foodTypeSearchFragment != null) {
                    foodTypeSearchFragment.setSearchKey(key);
                }
                break;
            case SEARCH_TYPE_FIND_STORE_INDEX://发现好店
                if (findStoreSearchFragment != null){
                    findStoreSearchFragment.setSearchKey(key);
                } else {
                    findStoreSearchFragment = new FindStoreSearchFragment();
                    findStoreSearchFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fm, findStoreSearchFragment).commit();
                }
                break;
            case SEARCH_TYPE_ORDER_INDEX:
                if (orderSearchFragment != null){
                    orderSearchFragment.setSearchKey(key);
                } else {
                    orderSearchFragment = new OrderSearchFragment();
                    orderSearchFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fm, orderSearchFragment).commit();
                }
                break;
            // For the ticket category, the fragment created in initData is reused here. For the
            // ticket index, the first search creates it.
            case SEARCH_TYPE_TICKET_TYPE://购票分类
            case SEARCH_TYPE_TICKET_INDEX://购票首页
                if (ticketSearchFragment != null){
                    ticketSearchFragment.setSearchKey(key);
                } else {
                    ticketSearchFragment = new TicketSearchFragment();
                    ticketSearchFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fm, ticketSearchFragment).commit();
                }
                break;
        }
    }
}
