/*
 * Binds OrderEntity rows in a list of orders, showing shop name and logo, amount paid, product
 * count and thumbnails, status text, and a row of action buttons picked by the order's state. The
 * buttons are built in code on every bind. Cancel, confirm-receipt and delete each open a
 * confirmation BlurringDialog whose OK button calls onderOperate with an operation code; the pay
 * button opens OrderRepayActivity instead. onderOperate posts the order ids and that code to the
 * server, shows a progress dialog on the hosting BaseActivity while waiting, and calls the
 * OnSuccess listener from the constructor when the response's success field is non-zero. Tapping
 * the row itself opens OrderDetailActivity.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.order.OrderDetailActivity;
import com.pelrilix.yys.activity.order.OrderListFragment;
import com.pelrilix.yys.activity.order.OrderRepayActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.BlurringDialog;
import com.pelrilix.yys.model.OrderEntity;
import com.pelrilix.yys.model.RepayOrderPassEntity;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

public class OrderAdapter extends BGARecyclerViewAdapter<OrderEntity> {
    /**
     * Called from onderOperate's response handler with 1 once the server reports success.
     */
    private OrderListFragment.OnSuccess onSuccess;

    /**
     * Each row is inflated from adapter_item_order, and the listener is stored for later order
     * operations.
     */
    public OrderAdapter(RecyclerView recyclerView, OrderListFragment.OnSuccess onSuccess) {
        super(recyclerView, R.layout.adapter_item_order);
        this.onSuccess = onSuccess;
    }

    /**
     * Left empty: no child listeners go through the helper. fillData attaches click listeners
     * directly to the buttons it builds and to the row view.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }

    /**
     * Runs on every bind, including recycled rows, so it resets what it sets. The button row and
     * both product containers are cleared before being refilled, and every listener is re-attached
     * so it captures this position's model.
     */
    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, final OrderEntity model) {
        viewHolderHelper.setText(R.id.tv_name, model.shopName);
        //使用支付金额
        viewHolderHelper.setText(R.id.tv_money, "实付款：" + String.format("￥%.2f", model.payAmount));
        // The count comes from the image list, so three images give "共3件商品". A null list is shown
        // as one item, while an empty list gives "共0件商品".
        if (model.productImageList != null) {
            viewHolderHelper.setText(R.id.tv_number, "共" + model.productImageList.size() + "件商品");
        } else {
            viewHolderHelper.setText(R.id.tv_number, "共1件商品");
        }
        // The state text comes straight from stateValue; only case 5 below touches its visibility.
        TextView tv_state = viewHolderHelper.getView(R.id.tv_state);
        tv_state.setText(model.stateValue);
        ImageView iv_shop = viewHolderHelper.getView(R.id.iv_shop);
        ImageLoader.loadWithFit(mContext, model.shopLogo, iv_shop);
        LinearLayout linear_button = viewHolderHelper.getView(R.id.linear_button);
        // Buttons are created on each bind, so the old ones must go first, or a recycled row would
        // stack buttons from every order it has shown.
        linear_button.removeAllViews();
        // state picks the buttons: 1 shows cancel and pay, 2 shows confirm receipt, 3 to 5 show
        // delete, and any other value shows none. The dialogs send onderOperate different codes:
        // cancel sends 2, confirm sends 1, delete sends 3.
        switch (model.state) {
            case 1:
                // As the first button in its row it has no left margin, and it uses the grey
                // hollow background rather than the yellow one of the pay button.
                TextView textView = new TextView(mContext);
                textView.setText("取消订单");
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView.setBackgroundResource(R.drawable.shape_hollow_grey_trans_radius);
                linear_button.addView(textView, tvLp);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built fresh on each tap from dialog_item_common, and its
                        // text, ok and cancle views are filled in here. ok runs the operation and
                        // closes the dialog; cancle only closes it.
                        BlurringDialog dialog = new BlurringDialog(mContext, R.layout.dialog_item_common);
                        TextView text = (TextView) dialog.getContentView().findViewById(R.id.text);
                        text.setText("确定取消订单吗？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing does not wait for the request, which completes
                                // asynchronously through onderOperate's callback.
                                onderOperate(model, 2);
                                dialog.cancel();
                            }
                        });
                        TextView cancle = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                TextView textView1 = new TextView(mContext);
                textView1.setText("去支付");
                LinearLayout.LayoutParams tvLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 10dp left margin keeps it apart from the cancel button before it.
                tvLp1.leftMargin = DisplayUtil.dip2px(10);
                textView1.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView1.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
                textView1.setTextColor(mContext.getResources().getColor(R.color.x_back_color));
                textView1.getPaint().setFakeBoldText(true);
                linear_button.addView(textView1, tvLp1);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the parent order id goes to OrderRepayActivity; the child id is not
                        // passed. totalAmount and payAmount both take the order's payAmount.
                        RepayOrderPassEntity passEntity = new RepayOrderPassEntity();
                        passEntity.parentOrderId = model.parentOrderId;
                        passEntity.totalAmount = passEntity.payAmount = model.payAmount;
                        // Uses the same extra key as the row click below, but carries the whole
                        // pass entity instead of an id.
                        mContext.startActivity(new Intent(mContext, OrderRepayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", passEntity));
                    }
                });
                break;
            case 2:
                // Confirm-receipt button. It has the pay button's left margin and yellow bold
                // style even though it is alone in the row.
                TextView textView2 = new TextView(mContext);
                textView2.setText("确认收货");
                LinearLayout.LayoutParams tvLp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvLp2.leftMargin = DisplayUtil.dip2px(10);
                textView2.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView2.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
                textView2.setTextColor(mContext.getResources().getColor(R.color.x_back_color));
                textView2.getPaint().setFakeBoldText(true);
                linear_button.addView(textView2, tvLp2);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dialog flow as the cancel button, with a different prompt.
                        BlurringDialog dialog = new BlurringDialog(mContext, R.layout.dialog_item_common);
                        TextView text = (TextView) dialog.getContentView().findViewById(R.id.text);
                        text.setText("确定已经收到商品？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends code 1 here, while cancel sends 2, so the codes sent to
                                // the server differ from the state values in this switch.
                                onderOperate(model, 1);
                                dialog.cancel();
                            }
                        });
                        TextView cancle = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // States 3, 4 and 5 all build the same grey delete button and dialog, and each sends
            // code 3.
            case 3:
                TextView textView3 = new TextView(mContext);
                textView3.setText("删除订单");
                LinearLayout.LayoutParams tvLp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView3.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView3.setBackgroundResource(R.drawable.shape_hollow_grey_trans_radius);
                linear_button.addView(textView3, tvLp3);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlurringDialog dialog = new BlurringDialog(mContext, R.layout.dialog_item_common);
                        TextView text = (TextView) dialog.getContentView().findViewById(R.id.text);
                        text.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(model, 3);
                                dialog.cancel();
                            }
                        });
                        TextView cancle = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 4:
                TextView textView4 = new TextView(mContext);
                textView4.setText("删除订单");
                LinearLayout.LayoutParams tvLp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView4.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView4.setBackgroundResource(R.drawable.shape_hollow_grey_trans_radius);
                linear_button.addView(textView4, tvLp4);
                textView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlurringDialog dialog = new BlurringDialog(mContext, R.layout.dialog_item_common);
                        TextView text = (TextView) dialog.getContentView().findViewById(R.id.text);
                        text.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(model, 3);
                                dialog.cancel();
                            }
                        });
                        TextView cancle = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 5:
                // Only state 5 forces the state text visible; the other states leave whatever
                // visibility the layout or an earlier bind gave it.
                tv_state.setVisibility(View.VISIBLE);
                TextView textView5 = new TextView(mContext);
                textView5.setText("删除订单");
                LinearLayout.LayoutParams tvLp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView5.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView5.setBackgroundResource(R.drawable.shape_hollow_grey_trans_radius);
                linear_button.addView(textView5, tvLp5);
                textView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlurringDialog dialog = new BlurringDialog(mContext, R.layout.dialog_item_common);
                        TextView text = (TextView) dialog.getContentView().findViewById(R.id.text);
                        text.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(model, 3);
                                dialog.cancel();
                            }
                        });
                        TextView cancle = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // Unknown states get no buttons, and the cleared container stays empty.
            default:
                break;
        }
        // Both containers are cleared and hidden on each bind. The loop below shows only the one
        // it fills, and a null or empty list leaves both hidden.
        LinearLayout linear_one = viewHolderHelper.getView(R.id.linear_one);
        linear_one.removeAllViews();
        linear_one.setVisibility(View.GONE);
        LinearLayout linear_list = viewHolderHelper.getView(R.id.linear_list);
        linear_list.removeAllViews();
        linear_list.setVisibility(View.GONE);

        for (int i = 0; model.productImageList != null && i < model.productImageList.size(); i++) {
            // The container is passed as parent only so the inflated root gets its layout params.
            // attachToRoot is false because the view is added explicitly below. A single image
            // goes to linear_one; two or more go to linear_list.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_order_product, model.productImageList.size() == 1 ? linear_one : linear_list, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
            TextView text = (TextView) inflate.findViewById(R.id.text);
            ImageLoader.loadWithFit(mContext, model.productImageList.get(i), imageView);
            // Single-product orders show the image together with productName. Multi-product orders
            // show thumbnails only, so three images give three nameless views in linear_list.
            if (model.productImageList.size() == 1) {
                linear_one.setVisibility(View.VISIBLE);
                linear_one.addView(inflate);
                text.setVisibility(View.VISIBLE);
                text.setText(model.productName);
            } else {
                linear_list.setVisibility(View.VISIBLE);
                linear_list.addView(inflate);
                text.setVisibility(View.GONE);
            }
        }
        // The whole row opens OrderDetailActivity, with the parent id under EXTRA_POST_DATA1 and
        // the child id under EXTRA_POST_DATA2. The listener is replaced on each bind so it refers
        // to the current model.
        viewHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", model.parentOrderId)
                        .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA2", model.childOrderId));
            }
        });
    }

    /**
     * Sends one operation (code 1, 2 or 3 from the dialogs) for this order. The request is created
     * with CommonConstant.yMallOrderDetele for all three actions, which differ only in the state
     * parameter.
     */
    private void onderOperate(final OrderEntity model, int state) {
        ((BaseActivity) mContext).showProgressDialogTrans();
        JPHRequestBase request = new JPHRequestBase();
        // customerId comes from CommonUtils; both order ids come from the model, so one request
        // names both the parent and the child order.
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("childOrderId", model.childOrderId)
                .addParam("parentOrderId", model.parentOrderId)
                .addParam("state", state)
                .create(CommonConstant.yMallOrderDetele);
        // Posted to baseUrl and tagged with this adapter. The result arrives only through the
        // callback below.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().
                execute(new StringCallback() {
                    // A network failure only hides the progress dialog: no message is shown and
                    // the listener is not called.
                    @Override
                    public void onError(Call call, Exception e) {
                        ((BaseActivity) mContext).cancleProgressDialog();
                    }

                    @Override
                    public void onResponse(String data) {
                        ((BaseActivity) mContext).cancleProgressDialog();
                        // The dialog is hidden before parsing. An exception thrown while parsing
                        // or inside the listener is printed and 获取数据失败 shown.
                        try {
                            // Parsed with an Object payload, since only the success flag and
                            // message are read.
                            JPHResponseBase responseBase = new Gson().fromJson(data, new
                                    TypeToken<JPHResponseBase<Object>>() {
                                    }.getType());
                            // A success value of 0 shows the server message and skips the
                            // listener; a null message prints as "null". Any other value counts as
                            // success.
                            if (responseBase.getSuccess() == 0) {
                                ToastUtil.showToast("" + responseBase.getMessage());
                                return;
                            }
                            // Passes 1 whichever operation ran.
                            onSuccess.onGetSucces(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }
}
