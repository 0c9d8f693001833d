/*
 * Turns a tapped sales-business menu entry into a screen launch, and assigns icons to menu
 * entries. setMenuItemClick picks a helper from the parent entry's path; that helper maps the
 * child entry's path to an Activity class, and the child bean is sent to that screen under the
 * "bean" key. An unmatched parent or child gives null, and nothing starts. setMenuItemIcon works
 * on its own: it sets a drawable on every bean in a list and falls back to a default icon.
 */
package com.example.ylInside.yunshu.xiaoshouyewu;

import android.content.Context;
import android.content.Intent;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunruku.HuoYunRuKuActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HuoYunZcdActivity;
import com.example.ylInside.outTransport.zhuangchedanshenhe.ZcdShenHeActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.YunFeiBianJiaShenHeActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.YunFeiTiaoJiaShenHeActivity;
import com.example.ylInside.warehousing.duocizhuangche.DuoCiZhuangCheActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.YunFeiJingJiaActivity;
import com.example.ylInside.warehousing.notifyToEnter.ChooseZcddActivity;
import com.example.ylInside.warehousing.querenzhuangche.QueRenZhuangCheActivity;
import com.example.ylInside.yunshu.sijidangan.SiJiDangAnActivity;
import com.example.ylInside.yunshu.waiyuncheliang.WaiYunCheLiangActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.SellHuanBiFenXiActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.paihaocheliang.PaiHaoCheLiangActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.QiYunDingJiaDanActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.SellTongBiFenXiActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.YunFeiQingDanActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YunLiangFenXiActivity;
import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class XiaoShouYeWuController {
    public static void setMenuItemClick(SunMenuBean superBean, SunMenuBean sunMenuBean, Context context) {

        // Stays null when the parent path matches none of the five groups, which ends the method
        // at the null check below.
        Class cls = null;

        // Each comparison calls equals on the path itself, so a null path on either bean throws
        // NullPointerException instead of being skipped.
        if (superBean.path.equals(XiaoShouYeWuBean.ZhuangCheGuanLi)) {
            cls = zhuangcheguanli(sunMenuBean);
        } else if (superBean.path.equals(XiaoShouYeWuBean.SiJiCheLiang)) {
            // Only the driver and vehicle group tags the bean with appPageType "sell". Because the
            // same bean object goes into the intent, the target screen receives the tag, and the
            // caller's bean is also changed.
            sunMenuBean.appPageType = "sell";
            cls = sijicheliang(sunMenuBean);
        } else if (superBean.path.equals(XiaoShouYeWuBean.YunFeiGuanLi)) {
            cls = yunfeiguanli(sunMenuBean);
        } else if (superBean.path.equals(XiaoShouYeWuBean.TongJiFenXi)) {
            cls = tongjifenxi(sunMenuBean);
        } else if (superBean.path.equals(XiaoShouYeWuBean.DingJiaGuanLi)) {
            cls = dingjiaguanli(sunMenuBean);
        }

        // Any child path not listed in its group's helper returns null here, so the tap does
        // nothing.
        if (cls == null) return;
        Intent intent = new Intent(context, cls);
        // The child bean, not the parent, travels to the target screen, so that screen sees the
        // child's path and name.
        intent.putExtra("bean", sunMenuBean);
        context.startActivity(intent);
    }

    /**
     * Maps only QiYunDingJiaDan; every other item in this group yields null.
     */
    private static Class dingjiaguanli(SunMenuBean bean) {
        Class cls = null;
        if (bean.path.equals(XiaoShouYeWuBean.QiYunDingJiaDan)) {
            cls = QiYunDingJiaDanActivity.class;
        }
        return cls;
    }

    /**
     * Four statistics items, each with its own screen; the two comparison screens use the
     * Sell-prefixed classes.
     */
    private static Class tongjifenxi(SunMenuBean bean) {
        Class cls = null;
        if (bean.path.equals(XiaoShouYeWuBean.YunLiangFenXi)) {
            cls = YunLiangFenXiActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.HuanBiFenXi)) {
            cls = SellHuanBiFenXiActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.TongBiFenXi)) {
            cls = SellTongBiFenXiActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.PaiHaoCheLiang)) {
            cls = PaiHaoCheLiangActivity.class;
        }

        return cls;
    }


    private static Class yunfeiguanli(SunMenuBean bean) {
        Class cls = null;

        if (bean.path.equals(XiaoShouYeWuBean.YunFeiJingJia)) {
            cls = YunFeiJingJiaActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.TiaoJiaShenHe)) {
            cls = YunFeiTiaoJiaShenHeActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.BianJiaShenHe)) {
            cls = YunFeiBianJiaShenHeActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.YunFeiQingDan)) {
            cls = YunFeiQingDanActivity.class;
        }

        return cls;

    }

    private static Class sijicheliang(SunMenuBean bean) {
        Class cls = null;
        // Three item paths share WaiYunCheLiangActivity; the screen can only tell them apart from
        // the path in the bean it receives.
        if (bean.path.equals(XiaoShouYeWuBean.GeRenCheLiang) ||
                bean.path.equals(XiaoShouYeWuBean.QiYeCheLiang) ||
                bean.path.equals(XiaoShouYeWuBean.QuanBuCheLiang)) {
            cls = WaiYunCheLiangActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.SiJiDangAn)) {
            cls = SiJiDangAnActivity.class;
        }
        return cls;
    }

    /**
     * Each path is distinct, so the order of these branches does not change the result.
     */
    private static Class zhuangcheguanli(SunMenuBean bean) {
        Class cls = null;
        if (bean.path.equals(XiaoShouYeWuBean.TongZhiJinChang)) {
            cls = ChooseZcddActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.QueRenZhuangChe)) {
            cls = QueRenZhuangCheActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.DuoCiZhuangChe)) {
            cls = DuoCiZhuangCheActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.HuoYunRuKu)) {
            cls = HuoYunRuKuActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.HuoYunZhuangCheDan)) {
            cls = HuoYunZcdActivity.class;
        } else if (bean.path.equals(XiaoShouYeWuBean.HuoYunDanShenHe)) {
            cls = ZcdShenHeActivity.class;
        }
        return cls;
    }

    /**
     * Changes each bean in place and returns nothing; an empty list does nothing. Every bean gets
     * some drawable: a path that matches nothing, such as "XiaoShouYeWu", falls to the final else
     * and gets zc_notify.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menuBeans) {

        for (SunMenuBean bean : menuBeans) {

            if (bean.path.equals(XiaoShouYeWuBean.HuoYunRuKu)) {
                bean.drawableId = R.drawable.fabuzhuangchedan;
            } else if (bean.path.equals(XiaoShouYeWuBean.HuoYunZhuangCheDan)) {
                bean.drawableId = R.drawable.huoyuanzhuangchedan;
            } else if (bean.path.equals(XiaoShouYeWuBean.HuoYunDanShenHe)) {
                bean.drawableId = R.drawable.zhuangchedanshenhe;
            } else if (bean.path.equals(XiaoShouYeWuBean.TongZhiJinChang)) {
                bean.drawableId = R.drawable.zc_notify;
            } else if (bean.path.equals(XiaoShouYeWuBean.QueRenZhuangChe)) {
                bean.drawableId = R.drawable.querenzhuangche;
            } else if (bean.path.equals(XiaoShouYeWuBean.DuoCiZhuangChe)) {
                bean.drawableId = R.drawable.duocizhuangche;
            }else if (bean.path.equals(XiaoShouYeWuBean.GeRenCheLiang)) {
                bean.drawableId = R.drawable.gerencheliang;
            }else if (bean.path.equals(XiaoShouYeWuBean.QiYeCheLiang)) {
                bean.drawableId = R.drawable.qiyecheliang;
            }else if (bean.path.equals(XiaoShouYeWuBean.QuanBuCheLiang)) {
                bean.drawableId = R.drawable.quanbucheliang;
            }else if (bean.path.equals(XiaoShouYeWuBean.SiJiDangAn)) {
                bean.drawableId = R.drawable.sijidangan;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.YunFeiJingJia)) {
                bean.drawableId = R.drawable.yunfeijingjia;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.TiaoJiaShenHe)) {
                // The two price-review items use different icons (yunfeishenhef and yunfeishenhes)
                // even though both are reviews.
                bean.drawableId = R.drawable.yunfeishenhef;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.BianJiaShenHe)) {
                bean.drawableId = R.drawable.yunfeishenhes;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.QiYunDingJiaDan)) {
                bean.drawableId = R.drawable.qiyundingjia;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.YunFeiQingDan)) {
                bean.drawableId = R.drawable.yunfeiqingdan;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.YunLiangFenXi)) {
                bean.drawableId = R.drawable.yunliangfenxi;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.HuanBiFenXi)) {
                bean.drawableId = R.drawable.huanbifenxi;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.TongBiFenXi)) {
                bean.drawableId = R.drawable.tongbifenxi;
            }
            else if (bean.path.equals(XiaoShouYeWuBean.PaiHaoCheLiang)) {
                bean.drawableId = R.drawable.paihaocheliang;
            }
            else {
                // The fallback is the same icon as TongZhiJinChang, so an unknown entry looks like
                // the entry-notice item.
                bean.drawableId = R.drawable.zc_notify;
            }
        }

    }
}
