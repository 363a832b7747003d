/*
 * Sends account, address, merchant-application and balance requests to the app's server and turns
 * each raw String reply into a typed bean for the caller's onCallBack. Each public method fills a
 * Map with an "s" action name plus its arguments, then hands it with the LifecycleOwner to a
 * NetWorkModel entry point. Replies are parsed twice: first into BaseBean to read the outer code,
 * then into the method's own bean to read data.code and data.msg. The class has no fields of its
 * own. The shared state it touches is the UserUtil singleton, which it reads for uid, token and
 * user id, and which getBaseInfo writes with profile values. getGoogleVersion and refreshPushId
 * handle their replies differently from the rest.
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
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.Gson;
import com.qf.mika_kungfu.bean.AddAddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.AppConfigBean;
import com.qf.mika_kungfu.bean.BalanceChargeListBean;
import com.qf.mika_kungfu.bean.BalanceChargeLogBean;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.CarLikeListBean;
import com.qf.mika_kungfu.bean.CommentListBean;
import com.qf.mika_kungfu.bean.MerchantEnterStatusBean;
import com.qf.mika_kungfu.bean.MerchantStoreFootBean;
import com.qf.mika_kungfu.bean.MerchantStoreLikeBean;
import com.qf.mika_kungfu.bean.MyInviteDataBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.RecentlyAddrBean;
import com.qf.mika_kungfu.bean.ShareImgBean;
import com.qf.mika_kungfu.bean.SmsCodeBean;
import com.qf.mika_kungfu.bean.ThirdAccountListBean;
import com.qf.mika_kungfu.bean.UpUserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request is built as a parameter map whose "s" entry names the server action, and the
 * callback gets exactly one result: onSuccess with the typed bean, or onFail with a message. The
 * exception is refreshPushId, noted below. A response counts as success
 * only when the outer code equals NetWorkLink.SUCCESS_CODE and the nested data.code is 0.
 */
public class PersonalController {
    /**
     * 获取个人信息
     */
    public void getBaseInfo(LifecycleOwner lifecycleOwner, onCallBack<PersonalBean> callBack) {
        // uid and token are read from the UserUtil singleton when the request is built, so the
        // request carries whatever identity UserUtil holds at that moment, not at reply time.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.User.GetBaseInfo");
        hashMap.put("uid", UserUtil.getInstanse().getUserId());
        hashMap.put("token", UserUtil.getInstanse().getToken());
        // A new Gson per request; the anonymous listener below captures it, so this instance
        // decodes both passes of the reply.
        Gson gson = new Gson();
        // NetWorkModel delivers the reply body as a String to onSuccess, or a code and text to
        // onFail; the LifecycleOwner is passed straight through with the request.
        NetWorkModel.get("", hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                // The first pass reads only the outer envelope into BaseBean, so the outer code
                // can be checked before the same text is parsed again into the richer
                // PersonalBean.
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    PersonalBean bean = gson.fromJson(needs, PersonalBean.class);
                    if (bean.data.code == 0) {
                        // Fields of the first data.info entry (avatar, nickname, sex, mobile,
                        // balance) are copied into UserUtil before onSuccess runs, so code
                        // reacting to the callback already sees the refreshed cached profile.
                        UserUtil.getInstanse().setUserPortrait(bean.data.info.get(0).avatar);
                        UserUtil.getInstanse().setUserName(bean.data.info.get(0).user_nickname);
                        UserUtil.getInstanse().setUserGender(bean.data.info.get(0).sex);
                        UserUtil.getInstanse().setUserPhone(bean.data.info.get(0).mobile);
                        UserUtil.getInstanse().setBalance(bean.data.info.get(0).balance);
                        callBack.onSuccess(bean);
                    } else {
                        // Inner failure: the server's data.msg becomes the failure text, and
                        // UserUtil keeps its previous values on this path.
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    // Outer failure: the envelope's message is reported and the body is not parsed
                    // a second time.
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                // Transport failure: backcode is dropped and only the text is passed on, so a
                // caller sees the same onFail(String) for transport, outer and inner failures.
                callBack.onFail(fail);
            }
        });
    }
	  	
	//**获取邀请数据
    public void getInviteData(LifecycleOwner lifecycleOwner, onCallBack<MyInviteDataBean> callBack) {
        // Unlike getBaseInfo, no uid or token is put into this map; the request carries only the
        // action name.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.Agent.MyAgent");
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                // Same two-pass envelope check as getBaseInfo, but nothing is cached locally; the
                // MyInviteDataBean is handed over as parsed.
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    MyInviteDataBean bean = gson.fromJson(needs, MyInviteDataBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //获取二维码图片和链接
    public void getCodeImg(LifecycleOwner lifecycleOwner, onCallBack<ShareImgBean> callBack) {
        // The map holds just the action name; no user identifiers are added here.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.Agent.GetShareImage");
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The decoded ShareImgBean goes to the caller unchanged when data.code is 0;
                    // no field is copied elsewhere.
                    ShareImgBean bean = gson.fromJson(needs, ShareImgBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
	
	   //**获取商家  猜你喜欢 收藏列表
    public void getMerchantStoreLike(String path, int p, LifecycleOwner lifecycleOwner, onCallBack<MerchantStoreLikeBean> callBack) {
        Map<String, Object> hashMap = new HashMap<>();
        // The action name comes from the caller through path, so this method can target any
        // action. Fields of MerchantStoreLikeBean that the reply does not contain are left at
        // Gson's defaults.
        hashMap.put("s", path);
        hashMap.put("uid", UserUtil.getInstanse().getUserId());
        hashMap.put("token", UserUtil.getInstanse().getToken());
        // p is forwarded unchanged as the "p" entry, the same key that getCommentList and
        // getBalanceLog fill from their page argument. No range check is made here.
        hashMap.put("p", p);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into MerchantStoreLikeBean and passed on when data.code is 0.
                    MerchantStoreLikeBean bean = gson.fromJson(needs, MerchantStoreLikeBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取商家  猜你喜欢 足迹列表
    public void getMerchantStoreFoot(String path, int p, LifecycleOwner lifecycleOwner, onCallBack<MerchantStoreFootBean> callBack) {
        // The map is built the same way as in getMerchantStoreLike (caller-chosen action, uid,
        // token, p). Only the target bean type, MerchantStoreFootBean, differs.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", path);
        hashMap.put("uid", UserUtil.getInstanse().getUserId());
        hashMap.put("token", UserUtil.getInstanse().getToken());
        hashMap.put("p", p);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // A reply whose shape suits another bean still decodes here, with unmatched
                    // fields left at Gson's defaults.
                    MerchantStoreFootBean bean = gson.fromJson(needs, MerchantStoreFootBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取商家  猜你喜欢 列表（type 2）
    public void getMerchantCarLike(String path, int p, LifecycleOwner lifecycleOwner, onCallBack<CarLikeListBean> callBack) {
        // Same caller-chosen action, uid, token and p as the two methods above, plus a fixed type
        // entry.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", path);
        hashMap.put("uid", UserUtil.getInstanse().getUserId());
        hashMap.put("token", UserUtil.getInstanse().getToken());
        hashMap.put("p", p);
        // type is hard-wired to 2, so the caller cannot change it. For example, path X with p=1
        // sends s=X, uid, token, p=1 and type=2.
        hashMap.put("type", 2);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into CarLikeListBean; the success and failure split is the same as
                    // in the other list methods.
                    CarLikeListBean bean = gson.fromJson(needs, CarLikeListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
	  	  
      //**验证TOKER是否有效
    public void getToken(LifecycleOwner lifecycleOwner, onCallBack<PersonalBean> callBack) {
        // Carries the same uid and token pair as getBaseInfo, read from UserUtil at call time.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.User.Iftoken");
        hashMap.put("uid", UserUtil.getInstanse().getUserId());
        hashMap.put("token", UserUtil.getInstanse().getToken());
        Gson gson = new Gson();
        // Sent with post, like submitMerchantEnter and feedback; the other server requests here
        // use get.
        NetWorkModel.post("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded as PersonalBean, but unlike getBaseInfo nothing is written to
                    // UserUtil. A data.code other than 0 reaches the caller as onFail with
                    // data.msg.
                    PersonalBean bean = gson.fromJson(needs, PersonalBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
	  	  
      //**获取申请入驻 banner
    public void getMerchantEnterBanner(LifecycleOwner lifecycleOwner, onCallBack<BannerBean> callBack) {
        // No user identifiers are sent; the request is the action name plus a constant type.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.MerchantEnter.GetBanner");
        // type is fixed at 1 for this banner request, whereas getMerchantEnterStatus lets the
        // caller choose it.
        hashMap.put("type", 1);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    BannerBean bean = gson.fromJson(needs, BannerBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
	  	 
      //**提交  申请入驻 
    public void submitMerchantEnter(int type, String name, String mobile, String code,
                                    LifecycleOwner lifecycleOwner, onCallBack<BannerBean> callBack) {
        // type, name, mobile and code are put into the map as given, with no empty or null checks
        // in this method.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.MerchantEnter.Save");
        hashMap.put("type", type);
        hashMap.put("name", name);
        hashMap.put("mobile", mobile);
        hashMap.put("code", code);
        Gson gson = new Gson();
        // Posted rather than fetched with get.
        NetWorkModel.post("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into BannerBean, the same type getMerchantEnterBanner
                    // uses, and only its data.code and data.msg are inspected here.
                    BannerBean bean = gson.fromJson(needs, BannerBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
	 
      //**获取申请入驻 进度
    public void getMerchantEnterStatus(int type, LifecycleOwner lifecycleOwner, onCallBack<MerchantEnterStatusBean> callBack) {
        // The status request identifies the application only by the caller-supplied type; no uid
        // or token is added in this map.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.MerchantEnter.Read");
        hashMap.put("type", type);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into MerchantEnterStatusBean and forwarded as parsed when data.code
                    // is 0.
                    MerchantEnterStatusBean bean = gson.fromJson(needs, MerchantEnterStatusBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取商家入驻短信验证码
    public void getMerchantEnterSms(String mobile,String code,LifecycleOwner lifecycleOwner, onCallBack<BaseBean> callBack) {
        // mobile and code are both forwarded without validation.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.MerchantEnter.GetCode");
        hashMap.put("mobile",mobile);
        hashMap.put("code",code);
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // SmsCodeBean is parsed only to read data.code and data.msg. The test is
                    // written the other way round from the rest of the class, but a non-zero code
                    // still means failure.
                    SmsCodeBean bean = gson.fromJson(needs, SmsCodeBean.class);
                    if (bean.data.code != 0) {
                        callBack.onFail(bean.data.msg);
                    } else {
                        // On success the caller receives the outer BaseBean, not the SmsCodeBean,
                        // so any payload inside data is not passed on.
                        callBack.onSuccess(baseBean);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**问题反馈
    public void feedback(String content,String url,LifecycleOwner lifecycleOwner, onCallBack<PersonalBean> callBack) {
        // content and url are put into the map as given; null values are stored in the HashMap as
        // null.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.Feedback.Add");
        hashMap.put("content", content);
        // The url argument travels under the key thumb.
        hashMap.put("thumb", url);
        Gson gson = new Gson();
        // Posted, like getToken and submitMerchantEnter.
        NetWorkModel.post("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded as PersonalBean; only its data.code and data.msg are read in this
                    // method.
                    PersonalBean bean = gson.fromJson(needs, PersonalBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取绑定的三方账号信息
    public void getThirdList(LifecycleOwner lifecycleOwner, onCallBack<ThirdAccountListBean> callBack) {
        // The map holds just the action name, with no uid or token.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.User.ThirdList");
        Gson gson = new Gson();
        NetWorkModel.get("", hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into ThirdAccountListBean and passed on unchanged when data.code is
                    // 0.
                    ThirdAccountListBean bean = gson.fromJson(needs, ThirdAccountListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**注销
    public void destroyAccount(LifecycleOwner lifecycleOwner, onCallBack<ThirdAccountListBean> callBack) {
        // Sent with get and only the action name. The reply is decoded into ThirdAccountListBean,
        // the same type getThirdList uses.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.User.WriteOff");
        Gson gson = new Gson();
        NetWorkModel.get("", hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    ThirdAccountListBean bean = gson.fromJson(needs, ThirdAccountListBean.class);
                    // On success the bean is forwarded and no local state, such as the UserUtil
                    // profile, is changed by this method.
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**修改用户信息
    public void upUserInfo(String fields, LifecycleOwner lifecycleOwner, onCallBack<UpUserInfoBean> callBack) {
        // fields is sent as one string under the key fields, in whatever format the caller built;
        // it is not checked here.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.User.UpUserInfo");
        hashMap.put("fields", fields);
        Gson gson = new Gson();
        NetWorkModel.get("", hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Unlike getBaseInfo, a successful update is not copied into UserUtil. Calling
                    // getBaseInfo afterwards refreshes the cached profile.
                    UpUserInfoBean bean = gson.fromJson(needs, UpUserInfoBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**新增收货地址
    public void addAddress(String place, String addr, String name, String mobile, double longitude,
                           double latitude, String tag, int id, String captcha, String doorUrl, String wx,
                           LifecycleOwner lifecycleOwner, onCallBack<AddAddressBean> callBack) {
        // place, addr, name, mobile, lng, lat and tag are always put, so a coordinate of 0 is sent
        // as 0 here, unlike upAaddAddress, which drops zeros.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.Set");
        map.put("place", place);
        map.put("addr", addr);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("tag", tag);
        // TextUtils.isEmpty is true for null and for a zero-length string, so captcha, photo and
        // wx are left out rather than sent blank. For example, an empty captcha with wx "abc"
        // sends wx only.
        if (!TextUtils.isEmpty(captcha)) {
            map.put("captcha", captcha);
        }
        if (!TextUtils.isEmpty(doorUrl)) {
            // doorUrl travels under the key photo.
            map.put("photo", doorUrl);
        }
        if (!TextUtils.isEmpty(wx)) {
            map.put("wx", wx);
        }
        // The int id argument is sent as default. deleteAddress and upAaddAddress name an address
        // with addrid instead.
        map.put("default", id);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into AddAddressBean, which deleteAddress also uses.
                    AddAddressBean bean = gson.fromJson(needs, AddAddressBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**删除收货地址
    public void deleteAddress(String addrId, LifecycleOwner lifecycleOwner, onCallBack<AddAddressBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.Del");
        // addrId is sent as addrid, the same key upAaddAddress uses, and is put without a check.
        map.put("addrid", addrId);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into AddAddressBean, the same type addAddress returns.
                    AddAddressBean bean = gson.fromJson(needs, AddAddressBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**修改收货地址
    public void upAaddAddress(String addrid, String place, String addr, String name, String mobile, double longitude,
                              double latitude, String tag, int df, String captcha, String doorUrl, String wx,
                              LifecycleOwner lifecycleOwner, onCallBack<UpUserInfoBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.Up");
        // addrid is put before any check, so it is present in every update request.
        map.put("addrid", addrid);
        // Each text field is added only when it is non-null and non-empty, so a field the caller
        // leaves null or blank is absent from the request instead of being sent empty.
        if (!TextUtils.isEmpty(place)) {
            map.put("place", place);
        }
        if (!TextUtils.isEmpty(addr)) {
            map.put("addr", addr);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        // Coordinates use 0 to mean "not given". For example, longitude 0 with latitude 22.5 sends
        // lat=22.5 and no lng. Since -0.0 != 0 is also false, negative zero is dropped too.
        if (longitude != 0) {
            map.put("lng", longitude);
        }
        if (latitude != 0) {
            map.put("lat", latitude);
        }
        if (!TextUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        // df is sent as default on every call. The int has no "not given" value here, so callers
        // pass the intended flag even when they only change other fields.
        map.put("default", df);
        if (!TextUtils.isEmpty(captcha)) {
            map.put("captcha", captcha);
        }
        if (!TextUtils.isEmpty(doorUrl)) {
            map.put("photo", doorUrl);
        }
        if (!TextUtils.isEmpty(wx)) {
            map.put("wx", wx);
        }
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The update reply is decoded into UpUserInfoBean, the type upUserInfo also
                    // uses.
                    UpUserInfoBean bean = gson.fromJson(needs, UpUserInfoBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取收货地址列表
    public void getAddressList(double lng, double lat, LifecycleOwner lifecycleOwner, onCallBack<AddressListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.GetList");
        // store_lng and store_lat are each added only when non-zero, and independently. (0, 0)
        // sends just the action name, and (113.2, 0) sends store_lng alone.
        if (lng != 0) {
            map.put("store_lng", lng);
        }
        if (lat != 0) {
            map.put("store_lat", lat);
        }
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into AddressListBean, which checkExceedAddress and
                    // cancelToBeEvaluated also use.
                    AddressListBean bean = gson.fromJson(needs, AddressListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取应用配置
    public void getAppConfig(LifecycleOwner lifecycleOwner, onCallBack<AppConfigBean> callBack) {
        // The map holds just the action name.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", "App.Home.GetConfig");
        Gson gson = new Gson();
        NetWorkModel.get("",hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The decoded AppConfigBean goes to the caller as parsed; no value is cached
                    // here.
                    AppConfigBean bean = gson.fromJson(needs, AppConfigBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //**获取GG上版本
    public void getGoogleVersion(LifecycleOwner lifecycleOwner, onCallBack<String> callBack) {
        // There is no "s" entry: this request targets a full Google Play page address instead of
        // the app's own action API, so the parameter map stays empty.
        HashMap<String, Object> hashMap = new HashMap<>();
        Gson gson = new Gson();
        // Logs the target address at error level before the request is sent.
        Log.e("xing", "AppVersionUtil start getGoogleVersion "+"https://play.google.com/store/apps/details?id=com.qf.mika_kungfu&hl=en");
        // Uses a separate NetWorkModel entry point from the get and post used elsewhere, and
        // passes the full address as its first argument.
        NetWorkModel.getNoInterceptNoCommonParam("https://play.google.com/store/apps/details?id=com.qf.mika_kungfu&hl=en", hashMap, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                // The whole page body is logged and then handed to the caller unparsed. No
                // envelope check is made, so any body the transport delivers counts as success.
                Log.e("xing", "AppVersionUtil start getGoogleVersion "+needs);
                callBack.onSuccess(needs);
            }

            @Override
            public void onFail(int backcode, String fail) {
                // The failure text is logged and forwarded; backcode is dropped here as well.
                Log.e("xing", "AppVersionUtil start getGoogleVersion onFail "+fail);
                callBack.onFail(fail);
            }
        });
    }

    //**检查是否超出配置范围
    public void checkExceedAddress(double store_lng, double store_lat, double lng, double lat, LifecycleOwner lifecycleOwner, onCallBack<AddressListBean> callBack) {
        // Four optional coordinates, a store point and a target point, each tested on its own.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.CheckExceedAddress");
        // Each coordinate is sent only when non-zero. For example, store (113.2, 22.5) with lng 0
        // and lat 22.6 sends store_lng, store_lat and lat, but no lng.
        if (store_lng != 0) {
            map.put("store_lng", store_lng);
        }
        if (store_lat != 0) {
            map.put("store_lat", store_lat);
        }
        if (lng != 0) {
            map.put("lng", lng);
        }
        if (lat != 0) {
            map.put("lat", lat);
        }
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into AddressListBean, like getAddressList, and forwarded when
                    // data.code is 0.
                    AddressListBean bean = gson.fromJson(needs, AddressListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //获取商家待评价订单列表
    public void getCommentList(int page, LifecycleOwner lifecycleOwner, onCallBack<CommentListBean> callBack) {
        // page is sent as p without a range check.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrder.GetToEvaluate");
        map.put("p", page);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into CommentListBean and passed on unchanged when data.code is 0.
                    CommentListBean bean = gson.fromJson(needs, CommentListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //取消待评价
    public void cancelToBeEvaluated(LifecycleOwner lifecycleOwner, onCallBack<AddressListBean> callBack) {
        // No order identifier is sent; the request carries only the action name.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.MerchantStoreOrder.CancelToBeEvaluated");
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The reply is decoded into AddressListBean, and only its data.code and
                    // data.msg decide the outcome.
                    AddressListBean bean = gson.fromJson(needs, AddressListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //刷新推送ID，结果不回调
    public void refreshPushId(LifecycleOwner lifecycleOwner, onCallBack<AddressListBean> callBack) {
        // Without a user id the method returns before any request is made, and the callback is not
        // called on this path either.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getUserId())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Push.Update");
        // cid is filled with the UserUtil user id, read again at this point.
        map.put("cid", UserUtil.getInstanse().getUserId());
        // The id being sent is logged at error level.
        Log.e("xing", "TPush refreshPushId "+UserUtil.getInstanse().getUserId());
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                // The reply is parsed into BaseBean but the result is not used, and callBack is
                // never invoked, so callers cannot observe completion.
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
            }

            // Transport failures are dropped without logging or a callback.
            @Override
            public void onFail(int backcode, String fail) {
            }
        });
    }

    //余额充值规则
    public void getChargeRule(LifecycleOwner lifecycleOwner, onCallBack<BalanceChargeListBean> callBack) {
        // The map holds just the action name.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Charge.GetRule");
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into BalanceChargeListBean and passed on when data.code is 0.
                    BalanceChargeListBean bean = gson.fromJson(needs, BalanceChargeListBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //充值余额
    public void chargeBalance(String money,String payid, LifecycleOwner lifecycleOwner, onCallBack<PayBean> callBack) {
        // The request pairs an amount with payid and nothing else.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Charge.Buy");
        // money is a String forwarded as given, with no numeric parsing or range check in this
        // method.
        map.put("money", money);
        map.put("payid", payid);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into PayBean and handed to the caller when data.code is 0.
                    PayBean bean = gson.fromJson(needs, PayBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //余额充值记录
    public void getBalanceLog(int page, LifecycleOwner lifecycleOwner, onCallBack<BalanceChargeLogBean> callBack) {
        // page is sent as p, the same paging key getCommentList uses.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Balance.GetRecord");
        map.put("p", page);
        Gson gson = new Gson();
        NetWorkModel.get("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into BalanceChargeLogBean and forwarded unchanged on success.
                    BalanceChargeLogBean bean = gson.fromJson(needs, BalanceChargeLogBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }

    //获取最近填写过的地址信息
    public void getRecentlyAddr(LifecycleOwner lifecycleOwner, onCallBack<RecentlyAddrBean> callBack) {
        // The map holds just the action name.
        Map<String, Object> map = new HashMap<>();
        map.put("s", "App.Addr.RecentlyAddr");
        Gson gson = new Gson();
        // Sent through getNoInterceptAddCommonParam instead of get, yet the reply still goes
        // through the same two-pass envelope check as the get-based methods.
        NetWorkModel.getNoInterceptAddCommonParam("", map, lifecycleOwner, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String needs) {
                BaseBean baseBean = gson.fromJson(needs, BaseBean.class);
                if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Decoded into RecentlyAddrBean and passed on when data.code is 0; otherwise
                    // data.msg is reported.
                    RecentlyAddrBean bean = gson.fromJson(needs, RecentlyAddrBean.class);
                    if (bean.data.code == 0) {
                        callBack.onSuccess(bean);
                    } else {
                        callBack.onFail(bean.data.msg);
                    }
                } else {
                    callBack.onFail(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(int backcode, String fail) {
                callBack.onFail(fail);
            }
        });
    }
}
