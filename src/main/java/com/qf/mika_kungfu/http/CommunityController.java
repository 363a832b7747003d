/*
 * Wraps the community, merchant, profile, follow and search server actions. Each public method
 * fills a parameter map whose "s" entry names the server action, adds optional filters only when
 * they are set, and issues a GET through NetWorkModel tied to the caller's LifecycleOwner. Every
 * response is handled the same way: the raw JSON is parsed first as BaseBean to check the envelope
 * code against NetWorkLink.SUCCESS_CODE, then again as the method's own bean, whose data.code must
 * be 0 for onSuccess. Any other outcome, transport failures included, reaches the caller as onFail
 * with a single message string. The class has no fields, so its methods can be called in any
 * order.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.ArticleSearchBean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.CommunityArticleListBean;
import com.qf.mika_kungfu.bean.CommunityArticleTypeBean;
import com.qf.mika_kungfu.bean.CommunityMyInfoBean;
import com.qf.mika_kungfu.bean.CommunitySearchBean;
import com.qf.mika_kungfu.bean.MerchantListBean;

import java.util.HashMap;
import java.util.Map;

public class CommunityController {

    /**
     * Requests one page of merchants. is_me and p are always sent, while keywords is sent only
     * when it is non-null and non-empty, so an empty search string asks for the unfiltered list.
     */
    public void getMerchant_list(int is_me,int page,String keywords, LifecycleOwner lifecycleOwner, final onCallBack<MerchantListBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Article.Merchant_list");
        params.put("is_me", is_me);
        params.put("p", page);
        if(!TextUtils.isEmpty(keywords))
            params.put("keywords", keywords);
        // A new Gson is made for each request and captured by the listener, which uses it for both
        // parse passes.
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                // The first pass reads only the envelope fields, so the status can be checked
                // before the JSON is mapped to MerchantListBean.
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    MerchantListBean merchantListBean = gson.fromJson(json, MerchantListBean.class);
                    // This is a second-level check: the envelope can report success while
                    // data.code is non-zero. For example, an envelope code of SUCCESS_CODE with
                    // data.code 1 goes to onFail with data.msg, not to onSuccess.
                    if(merchantListBean.data.code==0)
                        onCallBack.onSuccess(merchantListBean);
                    else
                        onCallBack.onFail(merchantListBean.data.msg);
                } else {
                    // On an envelope failure, the BaseBean message is forwarded and the typed bean
                    // is never parsed.
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                // On a transport-level failure, statusCode is dropped and only the error text
                // reaches the caller.
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * The action is chosen by comparing view_uid with the logged-in user id. The user's own
     * profile uses App.Social.Me without a view_uid, and any other user uses
     * App.Social.View_userinfo with it. view_uid must be non-null, because equals is called on it.
     */
    public void getUserInfo(String view_uid, LifecycleOwner lifecycleOwner, final onCallBack<CommunityMyInfoBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        // If the ids match exactly, view_uid is not sent at all, so the server identifies the user
        // by the session rather than by the parameter.
        if(view_uid.equals(UserUtil.getInstanse().getUserId()))
            params.put("s", "App.Social.Me");
        else {
            params.put("s", "App.Social.View_userinfo");
            params.put("view_uid",view_uid);
        }
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Both the own-profile and the other-user responses are mapped to the same
                    // CommunityMyInfoBean.
                    CommunityMyInfoBean communityMyInfoBean = gson.fromJson(json, CommunityMyInfoBean.class);
                    if(communityMyInfoBean.data.code==0)
                        onCallBack.onSuccess(communityMyInfoBean);
                    else
                        onCallBack.onFail(communityMyInfoBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * Sends App.Social.Update_profile with only the signature field. No check is made on the
     * value, so an empty or null signature is passed through as given.
     */
    public void updateSignature(String signature, LifecycleOwner lifecycleOwner, final onCallBack<CommonBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Update_profile");
        params.put("signature", signature);

        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommonBean commonBean = gson.fromJson(json, CommonBean.class);
                    if(commonBean.data.code==0)
                        onCallBack.onSuccess(commonBean);
                    else
                        onCallBack.onFail(commonBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * Uses the same action as updateSignature but carries only the avatar field. Each call changes
     * one field, so updating both takes two requests.
     */
    public void updateAvatar(String avatar, LifecycleOwner lifecycleOwner, final onCallBack<CommonBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Update_profile");
        params.put("avatar", avatar);

        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommonBean commonBean = gson.fromJson(json, CommonBean.class);
                    if(commonBean.data.code==0)
                        onCallBack.onSuccess(commonBean);
                    else
                        onCallBack.onFail(commonBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * Fetches one page of articles with optional filters. item_type is left out when it is 0, and
     * show_uid, article_type_id and order are left out when null or empty. For example, (0, null,
     * 2, "", null) sends only s and p=2.
     */
    public void getArticle_list(int item_type, String show_uid, int page,String article_type_id,String order, LifecycleOwner lifecycleOwner, final onCallBack<CommunityArticleListBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Article_list");
        // 0 is treated as "no type filter", so 0 can never be sent as an actual item_type value.
        if(item_type!=0)
            params.put("item_type", item_type);
        if(!TextUtils.isEmpty(show_uid))
            params.put("show_uid", show_uid);
        // The page is always sent, whatever filters are present.
        params.put("p", page);
        if(!TextUtils.isEmpty(article_type_id))
            params.put("article_type_id", article_type_id);
        if(!TextUtils.isEmpty(order))
            params.put("order", order);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommunityArticleListBean communityArticleListBean = gson.fromJson(json, CommunityArticleListBean.class);
                    if(communityArticleListBean.data.code==0)
                        onCallBack.onSuccess(communityArticleListBean);
                    else
                        onCallBack.onFail(communityArticleListBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * Shares the App.Social.Article_list action with getArticle_list but filters by store_id only.
     * With an empty store_id, the request carries just s and p, which is the same query as an
     * unfiltered getArticle_list for that page.
     */
    public void getStoreArticle_list( String store_id, int page, LifecycleOwner lifecycleOwner, final onCallBack<CommunityArticleListBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Article_list");
        if(!TextUtils.isEmpty(store_id))
            params.put("store_id", store_id);
        params.put("p", page);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The result uses the same CommunityArticleListBean as getArticle_list, so
                    // both lists can feed the same display code.
                    CommunityArticleListBean communityArticleListBean = gson.fromJson(json, CommunityArticleListBean.class);
                    if(communityArticleListBean.data.code==0)
                        onCallBack.onSuccess(communityArticleListBean);
                    else
                        onCallBack.onFail(communityArticleListBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * follow_uid and type are sent unchecked, and what each type value means is decided by the
     * server.
     */
    public void followUser(String follow_uid, int type, LifecycleOwner lifecycleOwner, final onCallBack<CommonBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Follow");
        params.put("follow_uid", follow_uid);
        params.put("type", type);

        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommonBean commonBean = gson.fromJson(json, CommonBean.class);
                    if(commonBean.data.code==0)
                        onCallBack.onSuccess(commonBean);
                    else
                        onCallBack.onFail(commonBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * The request carries only the action name, with no paging or filters.
     */
    public void getArticle_type(LifecycleOwner lifecycleOwner, final onCallBack<CommunityArticleTypeBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Article_type");
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommunityArticleTypeBean communityArticleTypeBean = gson.fromJson(json, CommunityArticleTypeBean.class);
                    // A non-zero data.code here means the type list is not delivered at all,
                    // rather than delivered empty.
                    if(communityArticleTypeBean.data.code==0)
                        onCallBack.onSuccess(communityArticleTypeBean);
                    else
                        onCallBack.onFail(communityArticleTypeBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * The keywords filter is skipped when empty; p is the page.
     */
    public void searchs(String keywords, int p, LifecycleOwner lifecycleOwner, final onCallBack<CommunitySearchBean> onCallBack) {

        // Uses App.Home.Searchs, a different action from the App.Social.Search used by
        // articleSearch, and maps the result to CommunitySearchBean.
        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Home.Searchs");
        if(!TextUtils.isEmpty(keywords))
            params.put("keywords", keywords);
        params.put("p", p);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    CommunitySearchBean communitySearchBean = gson.fromJson(json, CommunitySearchBean.class);
                    if(communitySearchBean.data.code==0)
                        onCallBack.onSuccess(communitySearchBean);
                    else
                        onCallBack.onFail(communitySearchBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

    /**
     * Searches articles by keyword. keywords is optional, but order_by is always sent under the
     * key "order", even when it is 0, whereas getArticle_list leaves out an empty order.
     */
    public void articleSearch(String keywords, int p, int order_by, LifecycleOwner lifecycleOwner, final onCallBack<ArticleSearchBean> onCallBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("s", "App.Social.Search");
        if(!TextUtils.isEmpty(keywords))
            params.put("keywords", keywords);
        params.put("p", p);
        params.put("order", order_by);
        final Gson gson = new Gson();

        NetWorkModel.get("", params, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String json) {
                final BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The same envelope-then-data.code check applies, mapping into
                    // ArticleSearchBean.
                    ArticleSearchBean articleSearchBean = gson.fromJson(json, ArticleSearchBean.class);
                    if(articleSearchBean.data.code==0)
                        onCallBack.onSuccess(articleSearchBean);
                    else
                        onCallBack.onFail(articleSearchBean.data.msg);
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String erroInfo) {
                onCallBack.onFail(erroInfo);
            }
        });
    }

}
