/*
 * Bottom dialog with a numeric keypad for entering a code of up to six digits. The digits live in
 * listNum as one-character strings, and every change is pushed to RefreshCallBack.refreshCode,
 * which displays them outside the dialog. showCodeView seeds the digits from a string and reports
 * dialogShow(true) on open and dialogShow(false) on dismiss. setCode replaces the digits from
 * outside, and onDestroy dismisses the dialog. The keypad is a three-column grid of twelve keys: 1
 * to 9, a blank cell, 0 and a backspace key.
 */
package com.qf.mika_kungfu.view.login;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.qf.mika_kungfu.R;

import java.util.ArrayList;
import java.util.List;

public class CodeViewDialogUtil{
  RecyclerView recyclerView;
  List<String> listNum=new ArrayList<>();
  Dialog dialog;

  /**
   * num must be non-null and refreshCallBack is called directly, so both are required. Every
   * "null" substring is removed first, so "12null" seeds the digits "1" and "2".
   */
  public void showCodeView(FragmentActivity activity, String num, RefreshCallBack refreshCallBack){
    String code=num.replace("null","");
    this.refreshCallBack=refreshCallBack;
    refreshCallBack.dialogShow(true);
    dialog=DialogUtil.showBottomToTopDialogBackgroundTransparent(activity, true,
            new DialogUtil.InitDialogView() {
              @Override
              public void initView(Dialog dialog, View view) {
                recyclerView=view.findViewById(R.id.recyclerView);

                // The digits are rebuilt each time the dialog view is initialised, replacing any
                // left from an earlier showing.
                listNum.clear();
                for (int i = 0; i < code.length(); i++) {
                  listNum.add(code.charAt(i)+"");
                }
                initCodeView(activity);
              }

              @Override
              public int getLayoutId() {
                return R.layout.dialog_code_view;
              }

              @Override
              public void onDismiss() {
                refreshCallBack.dialogShow(false);
              }
            });

  }

  private void initCodeView(FragmentActivity activity){
    // Twelve entries in three columns give four rows, putting the blank at bottom left, 0 in the
    // middle and backspace at bottom right.
    recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
    List<Integer> list = new ArrayList<>();
    list.add(1);
    list.add(2);
    list.add(3);
    list.add(4);
    list.add(5);
    list.add(6);
    list.add(7);
    list.add(8);
    list.add(9);
    //空白占位
    list.add(-2);
    list.add(0);
    //回退标识
    list.add(-1);

    CommonAdapter<Integer> adapter=new CommonAdapter<Integer>(activity,R.layout.item_code,list) {
      @Override
      protected void convert(ViewHolder holder, Integer o, int position) {
        ConstraintLayout clRoot=holder.getView(R.id.clRoot);

        // -2 draws an empty cell with no background, -1 draws the pressed background with the
        // delete icon, and any other value shows its digit.
        if(o==-2){
          clRoot.setBackground(null);
          holder.setText(R.id.tv,"");
          holder.setVisible(R.id.ivDelete,false);
        }else if(o==-1){
          clRoot.setBackground(activity.getResources().getDrawable(R.drawable.bg_radiu4_press));
          holder.setText(R.id.tv,"");
          holder.setVisible(R.id.ivDelete,true);
        }else {
          clRoot.setBackground(activity.getResources().getDrawable(R.drawable.bg_radiu4_press));
          holder.setText(R.id.tv,o+"");
          holder.setVisible(R.id.ivDelete,false);
        }
      }
    };

    recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the same list given to the adapter; taps on the blank cell do nothing.
        if(list.get(position)==-1){
          deleteNum();
        }else if(list.get(position)!=-2){
          addNum(list.get(position));
        }
      }
    });


    // Pushes the seeded digits at once, so the display matches the code the dialog opened with.
    refreshCode();
  }

  private void deleteNum(){
    // Backspace on an empty code is a no-op and sends no refresh.
    if(listNum.size()==0){
      return;
    }
    listNum.remove(listNum.size()-1);
    refreshCode();
  }

  private void addNum(Integer num){
    // With six digits already entered, a further key press is ignored and no refresh is sent.
    if(listNum.size()==6){
      return;
    }
    listNum.add(num+"");
    refreshCode();
  }

  /**
   * Once dialog is null, further calls do nothing.
   */
  public void onDestroy() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }

  /**
   * Replaces all digits with no length limit and refreshes even when no dialog is open.
   */
  public void setCode(String code){
    listNum.clear();
    for (int i = 0; i < code.length(); i++) {
      listNum.add(code.charAt(i)+"");
    }
    refreshCode();
  }

  RefreshCallBack refreshCallBack;
  /**
   * refreshCode receives listNum itself rather than a copy, so the receiver sees later edits to
   * the same list.
   */
  public interface RefreshCallBack {
    void refreshCode(List<String> listNum);

    void dialogShow(boolean isShow);
  }

  /**
   * The null check covers setCode being called before showCodeView has stored a callback.
   */
  private void refreshCode(){
    if(refreshCallBack!=null){
      refreshCallBack.refreshCode(listNum);
    }
  }


}
