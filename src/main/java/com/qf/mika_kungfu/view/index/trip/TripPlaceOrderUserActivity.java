/*
 * Collects answers to an order's passenger questions for each traveller and hands them back to the
 * calling screen as JSON. The question set is either restored from JSON passed in the launch
 * intent or fetched through TripController.orderCheck, in which case setData copies it once per
 * traveller. Both paths fill the shared field list: the outer index picks the traveller and the
 * inner index picks the question. An outer RecyclerView shows one card per traveller, and each
 * card binds an inner RecyclerView of question rows. Typing, the picker dialogs and the date
 * dialog all write into the bean at list.get(pos).get(position), and the confirm button checks
 * that every answer is filled before serialising the whole list into the result.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DateUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PickerUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripCheckOrderBean;
import com.qf.mika_kungfu.bean.TripPlaceInputUserDataBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.PickViewUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch this screen through launchForResult so the extras read in initData are present. The
 * answers come back under the json extra only when the confirm check passes; a failed fetch
 * finishes without setting any result here.
 */
public class TripPlaceOrderUserActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Answer grid: list.get(p) holds traveller p's question beans, and list.get(p).get(q) is the
     * bean behind row q of that card. Adapters, text watchers, dialogs and the confirm check all
     * read or write this same object, so it is cleared and refilled in place rather than replaced.
     */
    List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> list;
    /**
     * Outer adapter over list. Each dialog calls notifyDataSetChanged on it after writing an
     * answer, which rebinds every traveller card, rebuilds their inner question adapters and
     * reloads the EditText texts.
     */
    CommonAdapter<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> adapter;
    /**
     * Number of traveller groups that setData builds; it defaults to 1 when the extra is missing.
     * It is not consulted when answers are restored from JSON, where the restored list's size sets
     * the card count.
     */
    int userNum;
    String product_id;
    String package_id;

    /**
     * The extra keys used here must match the ones read in initData. jsonData may be null or
     * empty, which makes the screen fetch a fresh question set; otherwise it must be a JSON array
     * of arrays of question beans, the same shape as the list field.
     */
    public static void launchForResult(Activity activity, String product_id, String package_id, int userNum, String jsonData, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TripPlaceOrderUserActivity.class).putExtra("userNum", userNum).putExtra("json", jsonData).putExtra("product_id", product_id).putExtra("package_id", package_id), requestCode);
    }

    @Override
    protected String setTitleText() {
        return "增加旅客信息";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_place_order_user);
    }

    @Override
    protected void initData() {
        setStateBarUi(Color.TRANSPARENT);
        setMainColorHeader();

        // Extras are read before initRecyclerView and getData because the fetch sends product_id
        // and package_id and setData sizes the groups from userNum.
        product_id = getIntent().getStringExtra("product_id");
        package_id = getIntent().getStringExtra("package_id");
        String jsonData = getIntent().getStringExtra("json");
        userNum = getIntent().getIntExtra("userNum", 1);
        // Must run before either data branch below, because it creates list and adapter, which the
        // restore branch, the fetch callback and the confirm listener all use.
        initRecyclerView();

        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Validation walks every traveller and every question in order and stops at the
                // first empty inputContent, showing 请输入 plus that question's title.
                // TextUtils.isEmpty treats null and an empty string alike, and the check does not
                // read allPassagerRequired, so every question must be answered before the result
                // is set.
                for (int i = 0; i < list.size(); i++) {
                    List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> passengerQuestionListBeans = list.get(i);
                    for (int j = 0; j < passengerQuestionListBeans.size(); j++) {
                        if (TextUtils.isEmpty(passengerQuestionListBeans.get(j).inputContent)) {
                            showTipToast("请输入" + passengerQuestionListBeans.get(j).title);
                            return;
                        }
                    }
                }

                // The four leading constructor arguments are empty strings and the answers travel
                // as the whole list. Gson serialises the bean into the json extra.
                TripPlaceInputUserDataBean dataBean = new TripPlaceInputUserDataBean("", "", "", "", list);
                // The result code is RESULT_CANCELED, so the caller receives the answers under
                // that code together with the json extra.
                setResult(RESULT_CANCELED, new Intent().putExtra("json", new Gson().toJson(dataBean)));
                finish();
            }
        });

        // A missing or empty json extra means there are no earlier answers, so the question set is
        // fetched. Otherwise the JSON is parsed back into the list shape and shown without a
        // network call.
        if (TextUtils.isEmpty(jsonData)) {
            getData();
        } else {
            // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds lists
            // of PassengerQuestionListBean rather than generic maps.
            Type type = new TypeToken<List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>>>() {
            }.getType();
            List<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>> data = new Gson().fromJson(jsonData, type);
            // Cleared and refilled in place because the adapter holds this same list object.
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
            hideLoadingLayout();
        }
    }

    /**
     * Requests the question set for the product and package. On success the loading layout is
     * hidden and setData builds the per-traveller copies; on failure an error toast is shown and
     * the activity finishes without setting a result.
     */
    private void getData() {
        new TripController().orderCheck(product_id, package_id, this, new onCallBack<TripCheckOrderBean>() {
            @Override
            public void onSuccess(TripCheckOrderBean data) {
                hideLoadingLayout();
                setData(data.data.info);
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
                finish();
            }
        });
    }

    /**
     * Turns the single question list from the server into userNum independent lists. Each question
     * is copied field by field into a new bean, so inputContent and parameterValue are stored per
     * traveller. questionItemList is assigned by reference, so every traveller's copy of a
     * question shares the same option objects and their select flags. Example: userNum 3 with 5
     * questions gives list 3 inner lists of 5 beans each.
     */
    private void setData(TripCheckOrderBean.DataBean.InfoBean data) {
        List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> passengerQuestionList = data.passengerQuestionList;
        // Any question coded P_NAME is retitled 中文姓名 and recoded P_CNAME before copying.
        // setInputType then takes the P_CNAME branch with a 10-character limit, and the returned
        // answers carry P_CNAME.
        for (int i = passengerQuestionList.size() - 1; i > -1; i--) {
            if (passengerQuestionList.get(i).code.equals("P_NAME")) {
                passengerQuestionList.get(i).title = "中文姓名";
                passengerQuestionList.get(i).code = "P_CNAME";
            }
        }
        // Cleared before building so repeated calls never append duplicate traveller groups.
        list.clear();
        for (int i = 0; i < userNum; i++) {
            List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> item = new ArrayList<>();
            for (int j = 0; j < passengerQuestionList.size(); j++) {
                TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean b = new TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean();
                b.questionID = passengerQuestionList.get(j).questionID;
                b.code = passengerQuestionList.get(j).code;
                b.type = passengerQuestionList.get(j).type;
                b.allPassagerRequired = passengerQuestionList.get(j).allPassagerRequired;
                b.title = passengerQuestionList.get(j).title;
                b.selectType = passengerQuestionList.get(j).selectType;
                b.dataType = passengerQuestionList.get(j).dataType;
                b.questionItemList = passengerQuestionList.get(j).questionItemList;
                b.remark = passengerQuestionList.get(j).remark;
                // inputContent and parameterValue are copied from the server bean, so any value it
                // carries becomes each traveller's starting answer.
                b.inputContent = passengerQuestionList.get(j).inputContent;
                b.parameterValue = passengerQuestionList.get(j).parameterValue;
                item.add(b);
            }
            list.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        // Each outer row is one traveller, labelled 游客 plus a 1-based index; for example, position
        // 0 shows 游客1. Its question rows are bound by setChildData, which receives the outer
        // position as pos.
        adapter = new CommonAdapter<List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>>(getActivity(), R.layout.item_trip_place_order_user_input, list) {
            @Override
            protected void convert(ViewHolder holder, List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> passengerQuestionListBeans, int position) {
                holder.setText(R.id.tvUser, "游客" + (position + 1));
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);

                setChildData(recyclerViewChild, passengerQuestionListBeans, position);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a fresh inner adapter on every bind over passengerQuestionListBeans, which is the
     * same object as list.get(pos). A bean shown in row position is therefore the bean later
     * written through list.get(pos).get(position). The inner adapter captures pos, and so does
     * every watcher and dialog created from it.
     */
    private void setChildData(RecyclerView recyclerViewChild, List<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean> passengerQuestionListBeans, int pos) {
        recyclerViewChild.setNestedScrollingEnabled(false);
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewChild.setAdapter(new CommonAdapter<TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean>(getActivity(), R.layout.item_trip_place_order_user_input_child, passengerQuestionListBeans) {
            @Override
            protected void convert(ViewHolder holder, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean passengerQuestionListBean, int position) {
                EditText et = holder.getView(R.id.et);
                View viewClick = holder.getView(R.id.viewClick);
                // Input type, hint, enabled state, click handler and length filter are set before
                // the text, so they match the question this reused row now shows.
                setInputType(viewClick, et, passengerQuestionListBean, pos, position);
                // A recycled EditText still carries the watcher of the row it showed before,
                // stored in its tag. Removing it before setText keeps that earlier watcher from
                // writing this text into another question's bean.
                if (et.getTag() != null && et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                Log.e("xing", "convert inputContent " + pos + "  " + position + "  " + passengerQuestionListBean.inputContent);
                // setText runs while no watcher is attached, so loading a bean's stored answer
                // does not fire afterTextChanged for it.
                et.setText(passengerQuestionListBean.inputContent);
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String s = editable.toString();
                        list.get(pos).get(position).inputContent = s;
                        Log.e("xing", "convert afterTextChanged " + pos + "  " + position + "  " + s);
                    }
                };
                et.addTextChangedListener(textWatcher);
                // The tag keeps a reference to this watcher so the next bind of this view can
                // remove it.
                et.setTag(textWatcher);
            }
        });

    }

    /**
     * Configures one question row from its bean. A bean with options, or with dataType TIME, gets
     * a disabled EditText and a click on viewClick that opens a picker; P_GENDER likewise opens
     * the gender picker. Separately, the code picks a character limit and input type, with
     * unmatched codes falling back to 50 characters of plain text. The limit is applied last as a
     * LengthFilter.
     */
    private void setInputType(View viewClick, EditText et, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean passengerQuestionListBean, int pos, int position) {
        Log.e("xing", "setInputType " + pos + "  " + position + "  " + passengerQuestionListBean.code);
        et.setHint(passengerQuestionListBean.title);
        int maxLength;

        List<TripCheckOrderBean.DataBean.InfoBean.QuestionItemListBean> questionItemList = passengerQuestionListBean.questionItemList;
        // Enabled is reset to true first because a recycled row may still be disabled from a
        // picker question it showed before.
        et.setEnabled(true);
        // Options take precedence over dataType: a question with a non-empty questionItemList
        // opens a select dialog even if its dataType is TIME. selectType SINGLE picks the wheel
        // dialog, and any other value picks the checklist dialog.
        if (questionItemList != null && questionItemList.size() > 0) {
            et.setEnabled(false);
            viewClick.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (passengerQuestionListBean.selectType.equals("SINGLE")) {
                        showSingleSelectDailog(pos, position, passengerQuestionListBean);
                    } else {
                        showMultipleSelectDailog(pos, position, passengerQuestionListBean);
                    }
                }
            });
        } else if (passengerQuestionListBean.dataType.equals("TIME")) {
            et.setEnabled(false);
            viewClick.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showTimeDailog(pos, position, passengerQuestionListBean);
                }
            });
        }

        // The code branches run after the picker setup, so a picker question still gets its input
        // type and limit from its code. For P_GENDER, the branch below replaces any earlier
        // viewClick listener with the gender dialog, even when options exist.
        if (passengerQuestionListBean.code.equals("P_WEIGHT")) {//体重
            maxLength = 6;
            // The hint gains (kg) only when the title lacks kg or KG. For example, a title Weight
            // becomes Weight(kg), while Weight kg stays as it is.
            if (passengerQuestionListBean.title.contains("kg") || passengerQuestionListBean.title.contains("KG")) {
                et.setHint(passengerQuestionListBean.title);
            }else{
                et.setHint(passengerQuestionListBean.title+"(kg)");
            }

            // The number class with the decimal flag allows a decimal point, so a value such as
            // 65.5 fits within the 6-character limit.
            et.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (passengerQuestionListBean.code.equals("P_SHOE_SIZE")) {
            maxLength = 2;
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (passengerQuestionListBean.code.equals("P_FIRSTNAME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_LASTNAME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_CNAME")) {
            maxLength = 10;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_NAME")) {
            maxLength = 10;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_VALIDITY")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_GENDER")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            // The field is disabled so the answer can only come from the gender picker, which also
            // sets parameterValue.
            et.setEnabled(false);
            viewClick.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showGenderDialog(pos, position);
                }
            });
        } else if (passengerQuestionListBean.code.equals("P_COUNTRY_OR_DISTRICT")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_BIRTHDAY")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_HEIGHT")) {
            maxLength = 6;
            et.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (passengerQuestionListBean.code.equals("P_GLASSES_DEGREE")) {
            maxLength = 6;
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (passengerQuestionListBean.code.equals("P_FIRSTCNAME")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_LASTCNAME")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_CLIENTID")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_BIRTH_PLACE")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_HONGKONG_MACAO_VISA_TYPE")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_PLACE_OF_ISSUE")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_TELPHONE")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (passengerQuestionListBean.code.equals("P_TELPHONE_AREA_CODE")) {
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (passengerQuestionListBean.code.equals("P_PASSPORT")) {
            maxLength = 20;//护照
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_HOME_VISITING_CERTIFICATE")) {//港澳回乡证
            maxLength = 20;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_TAIWANESE_COMPATRIOTS")) {//台胞证
            maxLength = 20;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_DRIVING_LICENSE")) {//驾驶证
            maxLength = 20;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_FOREIGNERS_PERMANENT_RESIDENCE")) {//外国人永久居留证
            maxLength = 20;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_ID_CARD")) {//身份证
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_STUDENT_CARD")) {//学生证
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_MILITARY_ID")) {//军官证
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_HONGKONG_MACAO_PASS")) {//港澳通行证
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("P_TAIWAN_PASS")) {//台湾通行证
            maxLength = 30;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_GET_ON_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_GET_OFF_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_MEETING_POINT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_MEETING_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ACTIVITY")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_GIVEN_ACTIVITY")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_NUMBER_AND_SIZE_OF_LUGGAGE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_FLIGHT_DEPARTURE_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_FLIGHT_ARRIVAL_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_FLIGHT_DEPARTURE_DATE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_FLIGHT_ARRIVAL_DATE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_CHINESE_NAME_OF_DEPARTURE_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ENGLISH_NAME_OF_DEPARTURE_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_CHINESE_ADDRESS_OF_DEPARTURE_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_CHINESE_NAME_OF_ARRIVAL_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ENGLISH_NAME_OF_ARRIVAL_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_CHINESE_ADDRESS_OF_ARRIVAL_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_NUMBER_OF_CHILD_SAFETY_SEAT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_FLIGHT_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DEPART_FLIGHT_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ENGLISH_ADDRESS_OF_DEPARTURE_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ENGLISH_ADDRESS_OF_ARRIVAL_HOTEL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_PICK_UP_POINT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_POINT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DEPARTURE_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_NUMBER_OF_PASSENGERS")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ROUTE_PLANNING")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_EXPRESS_TYPE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_ACTIVATION_DATE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_EXCHANGE_POINT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_BACKUP_TIMESLOT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_DATE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_HOTEL_ENGLISH_NAME_ON_THE_ISLAND")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_HOTEL_ENGLISH_ADDRESS_ON_THE_ISLAND")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_FLIGHT_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_PICK_UP_FLIGHT_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_SEND_OFF_FLIGHT_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_PLATE_NUMBER")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_PARKING_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_COLLECTION_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DEPARTURE_TERMINAL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_TERMINAL")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DINNER_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RESTAURANT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_MEAL_CHOICE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_USE_TIME")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_PLACE_OF_USE")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DEPARTURE_GET_ON_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_GET_ON_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_DEPARTURE_GET_OFF_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_RETURN_GET_OFF_LOCATION")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_CUSTOMIZED")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (passengerQuestionListBean.code.equals("A_WECHAT")) {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            maxLength = 50;
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // setFilters replaces any filters set earlier on this reused EditText, so each bind leaves
        // exactly one length limit. For example, P_SHOE_SIZE allows at most 2 characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Opens a year-month-day wheel dialog for TIME questions and, on confirm, writes the chosen
     * date as text built from the three wheels' displayed contents.
     */
    private void showTimeDailog(int pos, int position, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean passengerQuestionListBean) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                NumberPickerView picker0 = view.findViewById(R.id.picker0);
                NumberPickerView picker1 = view.findViewById(R.id.picker1);
                NumberPickerView picker2 = view.findViewById(R.id.picker2);
                String currentYear = TimeUtil.getCurrentTime("yyyy");
                String currentMonth = TimeUtil.getCurrentTime("MM");
                String currentDay = TimeUtil.getCurrentTime("dd");

                // The year wheel holds only the current year, so the leap-year checks below and in
                // the month listener always test that year.
                String[] year = {currentYear};
                String[] month = DateUtil.get12Month();
                String[] day_31 = DateUtil.get31Day();
                String[] display_day;

                int w_year = Integer.valueOf(currentYear);
                int w_month = Integer.valueOf(currentMonth);

                // The day count follows the month: 29 or 28 for February as the year divides by 4
                // or not, 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 otherwise.
                if (w_month == 2) {
                    display_day = w_year % 4 == 0 ? DateUtil.get29Day() : DateUtil.get28Day();
                } else {
                    if (w_month == 1 || w_month == 3 || w_month == 5 || w_month == 7 || w_month == 8 || w_month == 10 || w_month == 12) {
                        display_day = DateUtil.get31Day();
                    } else {
                        display_day = DateUtil.get30Day();
                    }

                }
                // Initial selections are zero-based indices: the month index is the current month
                // minus 1 and the day index the current day minus 1. On the 15th of March, for
                // example, the wheels start at indices 2 and 14.
                PickerUtil.showPickDisplayData(picker0, year, 0);
                PickerUtil.showPickDisplayData(picker1, month, Integer.valueOf(currentMonth) - 1);
                PickerUtil.showPickDisplayData(picker2, display_day, Integer.valueOf(currentDay) - 1);
                picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // newVal is the zero-based month index, so adding 1 gives the calendar
                        // month. For example, index 1 is February and yields 28 or 29 days.
                        int month = newVal + 1;
                        String[] finalDisplay_day;
                        if (month == 2) {
                            finalDisplay_day = w_year % 4 == 0 ? DateUtil.get29Day() : DateUtil.get28Day();
                        } else {
                            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                                finalDisplay_day = DateUtil.get31Day();
                            } else {
                                finalDisplay_day = DateUtil.get30Day();
                            }
                        }

                        // Swapping the day list resets the day wheel to index 0, so changing the
                        // month always moves the day back to the first entry.
                        PickerUtil.showPickDisplayData(picker2, finalDisplay_day, 0, true);
                    }
                });
                picker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                    }
                });

                view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date joins the visible contents of the three wheels with hyphens, so
                        // its format follows the strings that TimeUtil and DateUtil supply.
                        String date = picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue() + "-" + picker2.getContentByCurrValue();
                        list.get(pos).get(position).inputContent = date;
                        // Notifying the outer adapter rebinds the row, and the rebinding setText
                        // shows the date in the field, which is disabled for typing.
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_three_picker;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Shows the question's options as a checklist. Tapping a row flips the select flag on the
     * option object itself, and confirm joins the titles of all selected options with 、. For
     * fetched data, setData shares questionItemList between travellers, so flags set here for one
     * traveller appear preselected when another traveller opens the same question.
     */
    private void showMultipleSelectDailog(int pos, int position, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean passengerQuestionListBean) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView dialogRecycler = view.findViewById(R.id.recyclerView);
                dialogRecycler.setNestedScrollingEnabled(false);
                dialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));


                CommonAdapter adapterDialog = new CommonAdapter<TripCheckOrderBean.DataBean.InfoBean.QuestionItemListBean>(getActivity(), R.layout.item_select_dp45, passengerQuestionListBean.questionItemList) {
                    @Override
                    protected void convert(ViewHolder holder, TripCheckOrderBean.DataBean.InfoBean.QuestionItemListBean questionItemListBean, int position) {
                        holder.setText(R.id.tv, questionItemListBean.title);
                        if (questionItemListBean.select) {
                            holder.setImageResource(R.id.ivSelect, R.drawable.icon_success);
                        } else {
                            holder.setImageResource(R.id.ivSelect, R.drawable.bg_oval_stroke_a8);
                        }
                    }
                };
                dialogRecycler.setAdapter(adapterDialog);
                adapterDialog.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        passengerQuestionListBean.questionItemList.get(position).select = !passengerQuestionListBean.questionItemList.get(position).select;
                        adapterDialog.notifyDataSetChanged();
                    }
                });
                // Cancel only dismisses; any flags toggled before cancelling stay on the option
                // objects.
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < passengerQuestionListBean.questionItemList.size(); i++) {
                            if (passengerQuestionListBean.questionItemList.get(i).select) {
                                sb.append(passengerQuestionListBean.questionItemList.get(i).title + "、");
                            }
                        }
                        // With nothing selected, the dialog stays open and a 请选择 toast names the
                        // question.
                        if (sb.length() == 0) {
                            showTipToast("请选择" + passengerQuestionListBean.title);
                            return;
                        }
                        // Drops the trailing separator: options A and C selected build A、C、 and
                        // store A、C. This dialog leaves parameterValue unchanged.
                        String s = sb.subSequence(0, sb.length() - 1).toString();
                        list.get(pos).get(position).inputContent = s;
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_multiple_select;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Shows the options on a one-wheel picker in questionItemList order, so the wheel index picked
     * equals the option's index in that list.
     */
    private void showSingleSelectDailog(int pos, int position, TripCheckOrderBean.DataBean.InfoBean.PassengerQuestionListBean passengerQuestionListBean) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                // The dialog is made non-cancelable, and tvCancel is reused as a heading that
                // shows the question title, with no click handler set here. Confirm is the path
                // this code gives for closing it.
                dialog.setCancelable(false);
                NumberPickerView picker = view.findViewById(R.id.picker);
                TextView tvCancel = view.findViewById(R.id.tvCancel);
                tvCancel.setText(list.get(pos).get(position).title);
                int size = passengerQuestionListBean.questionItemList.size();
                String[] display = new String[size];
                for (int i = 0; i < size; i++) {
                    display[i] = passengerQuestionListBean.questionItemList.get(i).title;
                }
                PickViewUtil.showPickDisplayData(picker, display);
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // inputContent takes the option title shown on the wheel. parameterValue
                        // takes the option's itemID, turned into a string by concatenating it with
                        // an empty string.
                        list.get(pos).get(position).inputContent = picker.getContentByCurrValue();
                        list.get(pos).get(position).parameterValue =passengerQuestionListBean.questionItemList.get(picker.getValue()).itemID+"" ;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Lets the traveller pick a gender on a two-entry wheel and stores both the display text and a
     * one-letter code in the bound bean.
     */
    private void showGenderDialog(int pos, int position) {
        Log.e("xing", "showGenderDialog " + pos + "  " + position);
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                dialog.setCancelable(false);
                NumberPickerView picker = view.findViewById(R.id.picker);
                String[] display = {"女", "男"};
                PickViewUtil.showPickDisplayData(picker, display);
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Log.e("xing", "showGenderDialog tvConfirm " + pos + "  " + position + "   " + picker.getContentByCurrValue());
                        list.get(pos).get(position).inputContent = picker.getContentByCurrValue();
                        // Wheel index 0 is the first entry, 女, and stores F; any other index, here
                        // only 1 for 男, stores M.
                        if (picker.getValue() == 0) {
                            list.get(pos).get(position).parameterValue = "F";
                        } else {
                            list.get(pos).get(position).parameterValue = "M";
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Left empty, so this screen's override of the network refresh hook does nothing.
     */
    @Override
    protected void refreshNet() {

    }
}
