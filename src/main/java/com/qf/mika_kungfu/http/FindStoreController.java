/*
 * Wraps the server calls used by the find-store and article screens. Each public method fills a
 * fresh parameter map. The map's "s" entry names the server action, and most methods also send
 * XUtil.test_city_id as "cityid". The map goes to NetWorkModel together with the caller's
 * LifecycleOwner. The raw reply string reaches an anonymous listener that parses it twice with
 * Gson: first into BaseBean to compare the outer code with NetWorkLink.SUCCESS_CODE, then into a
 * typed bean whose data.code must be 0. The caller's onCallBack then gets either onSuccess with
 * that bean or onFail with a message. The class keeps no fields, so the calls share no state and
 * need no particular order.
 */
package com.qf.mika_kungfu.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.NetWorkModel;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.http.onNetWorkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.bean.ArticleDetail2Bean;
import com.qf.mika_kungfu.bean.ArticleListBean;
import com.qf.mika_kungfu.bean.ArticleTypeBean;
import com.qf.mika_kungfu.bean.CommentNumBean;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.EvaluateListBean;
import com.qf.mika_kungfu.bean.EvaluateOptionsBean;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.FindStoreIndexBean;
import com.qf.mika_kungfu.bean.FindStoreSearchBean;
import com.qf.mika_kungfu.bean.SpecialListBean;
import com.qf.mika_kungfu.bean.StoreCommentBean;
import com.qf.mika_kungfu.util.XUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state. Every method builds its own map and Gson, so one instance can serve any number
 * of calls, including overlapping ones.
 */
public class FindStoreController {

    /**
     * 获取发现商家首页列表
     */
    public void getFindStoreIndex(LifecycleOwner owner, onCallBack<FindStoreIndexBean> onCallBack) {
        // A new map per call keeps parameters from one request out of the next.
        Map<String, Object> map = new HashMap<String, Object>();
        // The "s" entry picks the server action. The request path passed below is always empty, so
        // this key alone decides which endpoint handles the call.
        map.put("s", "App.LookingShop.Home");
        // The city id comes from a shared static in XUtil rather than a parameter, so every caller
        // queries the same city unless that value is changed.
        map.put("cityid", XUtil.test_city_id);
        // Declared final so the anonymous listener created below can capture it and reuse the same
        // instance for both parses of the reply.
        final Gson gson = new Gson();
        // The call returns at once; the result arrives later through the listener, which forwards
        // it to onCallBack.
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                // This first parse only reads the common envelope (code and message); fields that
                // belong to the typed bean are ignored here.
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                // Success takes two checks. The outer code must equal NetWorkLink.SUCCESS_CODE,
                // and the inner data.code must be 0. For example, outer success with data.code 3
                // still ends in onFail with data.msg.
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The same string is parsed again, now into the full bean, because BaseBean
                    // does not carry the nested data block.
                    FindStoreIndexBean findStoreIndexBean = gson.fromJson(s, FindStoreIndexBean.class);
                    if (findStoreIndexBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreIndexBean);
                    } else {
                        onCallBack.onFail(findStoreIndexBean.data.msg);
                    }
                } else {
                    // Only reached when the outer code differs from SUCCESS_CODE; the typed bean
                    // is never built in that case.
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                // The numeric failCode is dropped, so callers can only tell transport failures
                // apart by the message text.
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获取专题分类列表
     */
    public void getSpecialList(String id, int page, LifecycleOwner owner, onCallBack<SpecialListBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Same flow as the home list, but the server action also receives a category id and a page
        // number.
        map.put("s", "App.LookingShop.SpecialCategory");
        map.put("cityid", XUtil.test_city_id);
        map.put("id", id);
        // The page is sent as "p", the paging key used by every paged call in this class.
        map.put("p", page);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The variable name is reused from the home call, but the reply is parsed as
                    // SpecialListBean.
                    SpecialListBean findStoreIndexBean = gson.fromJson(s, SpecialListBean.class);
                    if (findStoreIndexBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreIndexBean);
                    } else {
                        onCallBack.onFail(findStoreIndexBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获得发现商家详情
     */
    public void getFindStoreDetail(String store_id, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("s", "App.LookingShop.GetStoreDetail");
        // The store id is passed through as given; an empty or null id is not checked here and
        // goes to the server unchanged.
        map.put("store_id", store_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The detail bean is handed back whole, and the caller reads the store fields
                    // from its data block.
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获得商家评论列表
     */
    public void getComment(String shop_id, int type, int p, LifecycleOwner owner, onCallBack<StoreCommentBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // This is an order-evaluation action, not a find-store one, but the reply is still parsed
        // through the shared two-level check.
        map.put("s", "App.MerchantStoreOrderEvaluate.Index");
        // The argument is named shop_id but is sent under the key "store_id".
        map.put("store_id", shop_id);
        // type and p are sent unchanged, so filtering and paging of the comment list are decided
        // by the server.
        map.put("type", type);
        map.put("p", p);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    StoreCommentBean storeCommentBean = gson.fromJson(s, StoreCommentBean.class);
                    if (storeCommentBean.data.code == 0) {
                        onCallBack.onSuccess(storeCommentBean);
                    } else {
                        onCallBack.onFail(storeCommentBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获得评论个数
     */
    public void getCommentNum(String shop_id, LifecycleOwner owner, onCallBack<CommentNumBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only the store id and city go out; the reply is read as CommentNumBean.
        map.put("s", "App.MerchantStoreOrderEvaluate.GetProductNumber");
        map.put("store_id", shop_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The variable name is reused from getComment; the bean type here is
                    // CommentNumBean.
                    CommentNumBean storeCommentBean = gson.fromJson(s, CommentNumBean.class);
                    if (storeCommentBean.data.code == 0) {
                        onCallBack.onSuccess(storeCommentBean);
                    } else {
                        onCallBack.onFail(storeCommentBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 商家打卡
     */
    public void punchCard(String store_id, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // A write action sent as GET like the reads. Its reply is read as FindStoreDetailBean, and
        // the caller only needs to look at success or failure.
        map.put("s", "App.LookingShop.PunchCard");
        map.put("store_id", store_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Any payload in the reply is parsed into the detail bean shape; fields the
                    // server does not send stay at their Gson defaults.
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 晒照片
     */
    public void sendPic(String store_id, String banner, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the same action as punchCard. The only difference in the request is the extra
        // "banner" entry carrying the picture value.
        map.put("s", "App.LookingShop.PunchCard");
        map.put("store_id", store_id);
        // banner is sent as a single string, so the caller must join several pictures into one
        // value before calling.
        map.put("banner", banner);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 推荐
     */
    public void sendRecommendFood(String store_id, String name, String pic_ids, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Saves a recommended item for the store. The reply goes through the same two checks and
        // is read as FindStoreDetailBean.
        map.put("s", "App.LookingShop.ProductSave");
        map.put("store_id", store_id);
        // The picture ids passed as pic_ids go out under the key "image", not "pics" as in
        // replySave.
        map.put("image", pic_ids);
        map.put("name", name);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 发表商家评价
     */
    public void replySave(String store_id, String comment, String pic_ids, int con_rating, int taste_rating, int envir_rating, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Sends a store review with text, pictures and three ratings in one request.
        map.put("s", "App.LookingShop.ReplySave");
        map.put("store_id", store_id);
        map.put("comment", comment);
        // pic_ids is passed as one string under "pics", so several pictures must be joined by the
        // caller.
        map.put("pics", pic_ids);
        // The parameter names do not match the keys: con_rating goes out as overall_star,
        // taste_rating as taste_score, and envir_rating as service_score. For example, (5, 4, 3)
        // sends overall_star=5, taste_score=4, service_score=3.
        map.put("overall_star", con_rating);
        map.put("taste_score", taste_rating);
        map.put("service_score", envir_rating);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 发表文章
     */
    public void articleAdd(String title, String content, String store_id, String thumb,
                           String category_id, String street, LifecycleOwner owner, onCallBack<FindStoreDetailBean> onCallBack) {
        // Each argument is logged before the request, including the full article content.
        Log.e("xing","http articleAdd title " + title);
        Log.e("xing","http articleAdd content " + content);
        Log.e("xing","http articleAdd store_id " + store_id);
        Log.e("xing","http articleAdd category_id " + category_id);
        Log.e("xing","http articleAdd thumb " + thumb);
        Log.e("xing","http articleAdd street " + street);
        Map<String, Object> map = new HashMap<String, Object>();
        // Publishes an article. Unlike the other calls in this class, this one is sent with
        // NetWorkModel.post further down.
        map.put("s", "App.Article.Add");
        map.put("title", title);
        map.put("content", content);
        // TextUtils.isEmpty is true for both null and "", so a missing store id leaves the key out
        // entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(store_id)) {
            map.put("store_id", store_id);
        }
        // Street and category follow the same rule: sent only when non-empty, so the server sees
        // them as absent rather than blank.
        if (!TextUtils.isEmpty(street)) {
            map.put("street", street);
        }
        if (!TextUtils.isEmpty(category_id)) {
            map.put("category_id", category_id);
        }
        // title, content and thumb are always put, even when empty or null, unlike the three
        // optional keys above.
        map.put("thumb", thumb);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        // Same map and listener shape as the GET calls, but the parameters travel as a POST.
        NetWorkModel.post("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    FindStoreDetailBean findStoreDetailBean = gson.fromJson(s, FindStoreDetailBean.class);
                    if (findStoreDetailBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreDetailBean);
                    } else {
                        onCallBack.onFail(findStoreDetailBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获取评论选项
     */
    public void getEvaluateOptions(String store_id, LifecycleOwner owner, onCallBack<EvaluateOptionsBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Fetches the option set offered when reviewing this store.
        map.put("s", "App.LookingShop.GetEvaluateOptions");
        map.put("store_id", store_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed as EvaluateOptionsBean; the two-level check is the same as in the
                    // other calls.
                    EvaluateOptionsBean evaluateOptionsBean = gson.fromJson(s, EvaluateOptionsBean.class);
                    if (evaluateOptionsBean.data.code == 0) {
                        onCallBack.onSuccess(evaluateOptionsBean);
                    } else {
                        onCallBack.onFail(evaluateOptionsBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 推荐搜索
     */
    public void search(String action, String type_id, String typeKey, String typeValue, String keywords, int p, String circle_id, LifecycleOwner owner,
                       onCallBack<FindStoreSearchBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The action itself comes from the caller, so one method serves several search endpoints
        // that share the FindStoreSearchBean reply shape.
        map.put("s", action);
        // type_id and circle_id are optional and left out of the map when null or empty.
        if (!TextUtils.isEmpty(type_id)) {
            map.put("type_id", type_id);
        }
        if (!TextUtils.isEmpty(circle_id)) {
            map.put("circle_id", circle_id);
        }
        // The caller picks both the key and the value of this filter. The puts below run after it,
        // so if typeKey is "p", "keywords" or "cityid", the later entry replaces typeValue. For
        // example, typeKey "p" with value "9" and p=1 sends p=1.
        map.put(typeKey, typeValue);
        // keywords is always sent, so an empty search still includes the key with a null or empty
        // value.
        map.put("keywords", keywords);
        map.put("p", p);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    FindStoreSearchBean findStoreSearchBean = gson.fromJson(s, FindStoreSearchBean.class);
                    if (findStoreSearchBean.data.code == 0) {
                        onCallBack.onSuccess(findStoreSearchBean);
                    } else {
                        onCallBack.onFail(findStoreSearchBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获取文章列表
     */
    public void getArticleList(String category_id, int p, LifecycleOwner owner,
                       onCallBack<ArticleListBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Fetches one page of articles in a category, then fixes up each item's thumbnail list
        // before returning.
        map.put("s", "App.Article.List");
        map.put("category_id", category_id);
        map.put("cityid", XUtil.test_city_id);
        map.put("p", p);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The typed bean is built first. The list is re-read below from a generic map
                    // only to fill thumbnailList, which this parse does not provide.
                    ArticleListBean articleListBean = gson.fromJson(s, ArticleListBean.class);
                    if (articleListBean.data.code == 0) {
                        // Re-parses the same reply into nested maps and lists so the runtime type
                        // of each thumbnail value can be checked.
                        Map<String,Object> maps = JsonToMap.toMap(s);
                        Map<String, Object> data = (Map<String, Object>) maps.get("data");
                        Log.e("xing", "data = " + data);
                        // Both this list and articleListBean.data.info come from the same "info"
                        // array, so index i refers to the same article in both. The loop writes
                        // into the bean by that index.
                        List<Object> infoMap = (List<Object>) data.get("info");
                        Log.e("xing", "infoMap = " + infoMap);
                        // 将info内的值类型为ArrayList的类，全部转为String类型，之后转为对应的List<String>
                        // 这里是对某个包含多个List<String> 的类进行的操作，要注意对应
                        for (int i = 0; i < infoMap.size(); i++) {
                            // Items that are not objects are skipped and keep their bean values
                            // unchanged.
                            if (infoMap.get(i) instanceof Map) {
                                Map<String, Object> info2 = (Map<String, Object>) infoMap.get(i);
                                // Only a thumbnail that arrived as a list is converted. A string
                                // or a missing thumbnail leaves thumbnailList as it was, which may
                                // be null.
                                if (info2.get("thumbnail") instanceof ArrayList) {
                                    // The list is turned back into text with toString and then
                                    // parsed by Gson as a List of String.
                                    String strList = info2.get("thumbnail").toString();
                                    Log.e("xing", "thumbnail " + strList);
                                    Type listType = new TypeToken<List<String>>() {}.getType();
                                    // Only this item's thumbnailList is overwritten; the rest of
                                    // the bean keeps what the first parse produced.
                                    articleListBean.data.info.get(i).thumbnailList = (List) gson.fromJson(strList, listType);
                                }
                            }
                        }
                        // Called once, after every item has been processed, so the caller sees the
                        // finished thumbnail lists.
                        onCallBack.onSuccess(articleListBean);
                    } else {
                        onCallBack.onFail(articleListBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 获得文章类型列表
     */
    public void getArticleType(LifecycleOwner owner,
                               onCallBack<ArticleTypeBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The only call here that sends no city id; the action alone selects the category list.
        map.put("s", "App.Article.Category_list");
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The category list is returned as parsed, with no post-processing.
                    ArticleTypeBean articleTypeBean = gson.fromJson(s, ArticleTypeBean.class);
                    if (articleTypeBean.data.code == 0) {
                        onCallBack.onSuccess(articleTypeBean);
                    } else {
                        onCallBack.onFail(articleTypeBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 文章详情
     */
    public void getArticleDetail(String article_id, LifecycleOwner owner,
                                       onCallBack<ArticleDetail2Bean.DataBean.InfoBean> onCallBack) {
        // Returns only the inner info object, not the wrapper bean. The reply is read through
        // generic maps first and then turned into ArticleDetail2Bean.DataBean.InfoBean.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("s", "App.Article.Detail");
        map.put("article_id", article_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s1) {
                Log.e("xing","onSuccess " + s1);
                // s2 is a copy of the reply that is only logged below; the parsing uses s1.
                String s2 = new String(s1);
                BaseBean baseBean = gson.fromJson(s1, BaseBean.class);
                Log.e("xing","baseBean.getCode() " + baseBean.getCode());
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    Log.e("xing","onSuccess s2 " + s2);
                    // After the outer code check, the reply is re-read as a map so that data and
                    // info can be reached without the wrapper bean.
                    Map<String,Object> mapTable = JsonToMap.toMap(s1);
                    // Prints every top-level key and value to standard output; the loop has no
                    // effect on the result.
                    for (String key :mapTable.keySet()) {
                        System.out.println("key= "+ key + " and value= " + mapTable.get(key));
                    }
                    // The cast assumes "data" is a JSON object. It is read before the inner code
                    // is checked.
                    Map<String,Object> data = (Map<String, Object>) mapTable.get("data");
                    for (String key :data.keySet()) {
                        System.out.println("key= "+ key + " and value= " + data.get(key));
                    }
                    // The inner code is converted to text and parsed as an int, so it must have a
                    // plain integer text form for the comparison with 0 to work.
                    if (Integer.parseInt(data.get("code").toString()) == 0) {
                        Map<String,Object> info = (Map<String, Object>) data.get("info");
                        for (String key :info.keySet()) {
                            System.out.println("key= "+ key + " and value= " + info.get(key));
                        }
                        // info is turned back into JSON text so Gson can bind it to InfoBean. This
                        // gives a typed object without parsing the whole reply a second time.
                        String strInfo = gson.toJson(data.get("info"));
                        // A new Gson is created here, while the captured gson is used for the
                        // reserialization just above; both use default settings.
                        ArticleDetail2Bean.DataBean.InfoBean infoBean =
                            new Gson().fromJson(strInfo, ArticleDetail2Bean.DataBean.InfoBean.class);
                        System.out.println("key= "+infoBean);

                        onCallBack.onSuccess(infoBean);
                    } else {
                        // The failure text is read straight from the map, so data must contain
                        // "msg" when code is not 0.
                        onCallBack.onFail(data.get("msg").toString());
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 发表评论
     */
    public void sendEvaluate(String article_id, String content, String pid,
                                 LifecycleOwner owner,      onCallBack<CommonBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Posts a comment on an article. With a parent id it becomes a reply to that comment.
        map.put("s", "App.Article.Comment");
        map.put("article_id", article_id);
        map.put("content", content);
        map.put("cityid", XUtil.test_city_id);
        // A null or empty pid leaves out "parent_id", so the comment is sent as a top-level
        // comment.
        if (!TextUtils.isEmpty(pid)) {
            map.put("parent_id", pid);
        }
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is read as CommonBean; only its data code and message matter to
                    // the caller.
                    CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                    if (commonBean.data.code == 0) {
                        onCallBack.onSuccess(commonBean);
                    } else {
                        onCallBack.onFail(commonBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 点赞评论
     */
    public void zanEvaluate(String id, int opt_type, int type,
                             LifecycleOwner owner,      onCallBack<CommonBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Acts on a single comment chosen by id. The effect is set by opt_type and type, which are
        // sent unchanged.
        map.put("s", "App.Article.Comment_operate");
        // Comments are addressed by the key "id", while zanArticle uses "article_id" for the same
        // role.
        map.put("id", id);
        map.put("opt_type", opt_type);
        map.put("cityid", XUtil.test_city_id);
        map.put("type", type);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Same two-level check as the other calls, with CommonBean as the reply type.
                    CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                    if (commonBean.data.code == 0) {
                        onCallBack.onSuccess(commonBean);
                    } else {
                        onCallBack.onFail(commonBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 点赞文章
     */
    public void zanArticle(String article_id, int opt_type, int type,
                            LifecycleOwner owner,      onCallBack<CommonBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Same parameter shape as zanEvaluate, but addressed to an article through "article_id"
        // and sent to the article action.
        map.put("s", "App.Article.Operate");
        map.put("article_id", article_id);
        map.put("opt_type", opt_type);
        map.put("cityid", XUtil.test_city_id);
        map.put("type", type);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The caller gets the CommonBean on success and reads only its status fields.
                    CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                    if (commonBean.data.code == 0) {
                        onCallBack.onSuccess(commonBean);
                    } else {
                        onCallBack.onFail(commonBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

    /**
     * 评论列表
     */
    public void getEvaluateList(String article_id,
                           LifecycleOwner owner,      onCallBack<EvaluateListBean> onCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Fetches the comments of one article. No page key is sent, so any paging is left to the
        // server.
        map.put("s", "App.Article.Comment_list");
        map.put("article_id", article_id);
        map.put("cityid", XUtil.test_city_id);
        final Gson gson = new Gson();
        NetWorkModel.get("",map, owner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("xing","onSuccess " + s);
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Parsed as EvaluateListBean and returned unchanged, with no thumbnail-style
                    // post-processing like in getArticleList.
                    EvaluateListBean evaluateListBean = gson.fromJson(s, EvaluateListBean.class);
                    if (evaluateListBean.data.code == 0) {
                        onCallBack.onSuccess(evaluateListBean);
                    } else {
                        onCallBack.onFail(evaluateListBean.data.msg);
                    }
                } else {
                    onCallBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int failCode, String failMsg) {
                onCallBack.onFail(failMsg);
            }
        });
    }

}
