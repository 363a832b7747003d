/*
 * Routes a business-category code, given as a string, to the screen that serves it. toIndex opens
 * a category's home screen and toStoreDetail opens one store's detail screen. Several codes share
 * a screen and tell it apart by an extra argument. A code with no branch opens nothing. Both
 * methods call equals on the code, so a null code throws NullPointerException.
 */
package com.qf.mika_kungfu.util;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.charge.ChargeActivity;
import com.qf.mika_kungfu.view.index.community.CommunityIndexActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreIndexIIActivity;
import com.qf.mika_kungfu.view.index.food.FoodIndexActivity;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.index.pet.PetIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SelfSupermarketActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketIndexActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.index.ticket.TicketDetailActivity;
import com.qf.mika_kungfu.view.index.ticket.TicketIndexActivity;
import com.qf.mika_kungfu.view.index.travel.TravelIndexActivity;
import com.qf.mika_kungfu.view.index.trip.TripIndexNewActivity;

/**
 * The two methods accept different sets of codes. Codes 131, 132 and 203 open a home screen in
 * toIndex but have no branch in toStoreDetail. Codes 2, 133 and 193 open the same screen from both
 * methods, whatever store id is given.
 */
public class LaunchUtil {

        /**
         * The category code arrives in use_name and the record id in use_id. Most screens get
         * use_id. Supermarket and search screens also get the code, and ServiceIndexActivity gets
         * a literal code string.
         */
        public static void toIndex(FragmentActivity activity, String use_name,String use_id) {
                Log.e("xing", "toIndex use_name " + use_id + "  id " + use_name);
                // The branches are tried in order, and each code matches at most one. Codes 5, 6
                // and 7 all open SupermarketIndexActivity, passing the code through so it can tell
                // them apart. Codes 3, 8 and 203 share ServiceIndexActivity. Codes 51 and 53 share
                // TravelIndexActivity. Code 204 goes to SearchActivity with the code and id.
                if (use_name.equals("1")) {
                    //餐饮
                    FoodIndexActivity.launch(activity, use_id);
                } else if (use_name.equals("2")) {
                    //跑腿
                    LegWorkIndexActivity.launch(activity);
                } else if (use_name.equals("3")) {
                    //同城服务
                    ServiceIndexActivity.launch(activity, use_id, "3");
                } else if (use_name.equals("4")) {
                    //探店
                    FindStoreIndexIIActivity.launch(activity, use_id);
                } else if (use_name.equals("5")) {
                    //超市
                    SupermarketIndexActivity.launch(activity, use_name, use_id);
                } else if (use_name.equals("6")) {
                    //鲜花
                    SupermarketIndexActivity.launch(activity, use_name, use_id);
                } else if (use_name.equals("7")) {
                    //奶茶
                    SupermarketIndexActivity.launch(activity, use_name, use_id);
                } else if (use_name.equals("8")) {
                    //拍卖
                    ServiceIndexActivity.launch(activity, use_id,"8");
                } else if (use_name.equals("51")) {
                    //汽车
                    TravelIndexActivity.launch(activity,use_id);
                } else if (use_name.equals("53")) {
                    //出行
                    TravelIndexActivity.launch(activity,use_id);
                } else if (use_name.equals("130")) {
                    //打票
                    TicketIndexActivity.launch(activity,use_id);
                } else if (use_name.equals("131")) {
                    //宠物
                    PetIndexActivity.launch(activity,use_id);
                } else if (use_name.equals("132")) {
                    //社区
                    CommunityIndexActivity.launch(activity,use_id);
                } else if (use_name.equals("133")) {
                    //自营商超
                    SelfSupermarketActivity.launch(activity);
                } else if (use_name.equals("193")) {
                    //自营充电
                    ChargeActivity.launch(activity);
                } else if (use_name.equals("194")) {
                    //出行（新）
                    TripIndexNewActivity.launch(activity,use_id);
                } else if (use_name.equals("203")) {
                    //高端定制
                    ServiceIndexActivity.launch(activity,use_id, "203");
                } else if (use_name.equals("204")) {
                    //新版餐饮订座
                    SearchActivity.launch(activity, 2, use_name, use_id);
                }

        }

    /**
     * The category code is id, storeID picks the store, and use_name is passed on only to the
     * ticket and new-trip screens. For codes 51 and 53, storeID goes through Integer.valueOf: "42"
     * becomes 42, while a non-numeric value throws NumberFormatException.
     */
    public static void toStoreDetail(FragmentActivity activity, String id, String storeID, String use_name) {
        // Codes 1 and 204 both open the same store detail screen. Codes 5 to 8 share
        // SupermarketStoreDetailActivity, which receives the code as well.
        if (id.equals("1") || id.equals("204")) {
            //餐饮
            StoreDetailByCoordinatorLayoutActivity.launch(activity, storeID);

        } else if (id.equals("2")) {
            //跑腿
            LegWorkIndexActivity.launch(activity);
        } else if (id.equals("3")) {
            //同城服务
            ServiceStoreDetailActivity.launch(activity, storeID,false);
        } else if (id.equals("4")) {
            //探店
            FindStoreDetailActivity.launch(activity, storeID);
        } else if (id.equals("5") || id.equals("6") || id.equals("7")) {
            //超市
            SupermarketStoreDetailActivity.launch(activity, storeID, id);
        } else if (id.equals("8")) {
            //拍卖
            SupermarketStoreDetailActivity.launch(activity, storeID, id);
        } else if (id.equals("51") || id.equals("53")) {
            //汽车与出行
            CarStoreDetailActivity.launch(activity, Integer.valueOf(storeID));
        } else if (id.equals("130")) {
            //打票
            TicketDetailActivity.launch(activity,storeID,use_name);
        } else if (id.equals("133")) {
            //自营商超
            SelfSupermarketActivity.launch(activity);
        } else if (id.equals("193")) {
            //自营充电
            ChargeActivity.launch(activity);
        } else if (id.equals("194")) {
            //出行（新）
            TripIndexNewActivity.launch(activity, use_name);
        }
    }
}
