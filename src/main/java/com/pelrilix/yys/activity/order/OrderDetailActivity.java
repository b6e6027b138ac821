/*
 * Shows one order's details and offers the actions allowed in its current state. init reads the
 * parent and child order ids from the launching intent, and every onResume then calls httpPost. On
 * success, httpPost stores the response in mOrderDetailResponse and passes it to initData, which
 * fills the header, the product rows and the fold control, and then to initButtons, which builds
 * the action buttons. Those buttons open confirmation dialogs that call onderOperate, which either
 * leaves the screen after a delete or calls httpPost again so the page redraws with the new state.
 */
package com.pelrilix.yys.activity.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldGoodsDetailsActivity;
import com.pelrilix.yys.activity.my.WinWorldTourismCommentsActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.BlurringDialog;
import com.pelrilix.yys.model.OrderDetailProductEntity;
import com.pelrilix.yys.model.OrderDetailResponse;
import com.pelrilix.yys.model.RepayOrderPassEntity;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DateUtil;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.tv_order_state)
    TextView tv_order_state;
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.linear_list)
    LinearLayout linear_list;
    @Bind(R.id.tv_more)
    TextView tv_more;
    @Bind(R.id.linear_more)
    LinearLayout linear_more;
    @Bind(R.id.tv_pay)
    TextView tv_pay;
    @Bind(R.id.tv_order_time)
    TextView tv_order_time;
    @Bind(R.id.linear_button)
    LinearLayout linear_button;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.iv_shop)
    ImageView iv_shop;
    /**
     * Expanded height of linear_list in pixels, measured at the first layout pass of an order with
     * more than three products. 0 means not yet measured; later refreshes reuse the stored value
     * instead of measuring again.
     */
    int linearListHeight;
    /**
     * Arrow icon currently shown to the right of tv_more; it is replaced each time the list is
     * folded or unfolded.
     */
    Drawable drawable;
    @Bind(R.id.layout_courier_state)
    RelativeLayout layoutCourierState;
    @Bind(R.id.tv_courier_name)
    TextView tvCourierName;
    @Bind(R.id.tv_courier_date)
    TextView tvCourierDate;
    @Bind(R.id.tv_copy_text)
    TextView tvCopyText;

    /**
     * Read once from the intent in init and sent with every detail request made by httpPost.
     */
    private String parentOrderId;
    private String childOrderId;
    /**
     * Last successfully loaded detail. It stays null until the first successful response, which
     * the copy handler checks before reading the tracking number.
     */
    private OrderDetailResponse mOrderDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
        // Must follow setContentView, because bind looks up every @Bind id in the content view set
        // above; init then relies on tv_delete and tvCopyText already being bound.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        init();
    }

    private void init() {
        parentOrderId = getIntent().getStringExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1");
        childOrderId = getIntent().getStringExtra("com.example.taojinzi_seller.EXTRA_POST_DATA2");

        // Stays hidden until initButtons sees state 3, 4 or 5, the states that allow deletion.
        tv_delete.setVisibility(View.GONE);

        tvCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps before the first successful load; in that case nothing is
                // copied and no toast appears.
                if (mOrderDetailResponse != null) {
                    StringUtil.putTextIntoClip(OrderDetailActivity.this, mOrderDetailResponse.logisticsNumber);
                    ToastUtil.showToast("复制成功");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the page whenever the user returns from
        // the payment, comment or product screens this activity starts.
        httpPost();
    }

    /**
     * 获取订单信息
     */
    private void httpPost() {
        // The progress dialog opened here is closed in both callbacks, so it is dismissed whether
        // the request fails or returns.
        showProgressDialog();
        // The customer id and both order ids are sent as parameters under the yMallOrderDetails
        // action, and the request is tagged with this activity.
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(new JPHRequestBase()
                        .addParam("customerId", CommonUtils.getWinCustomerId())
                        .addParam("parentOrderId", parentOrderId)
                        .addParam("childOrderId", childOrderId)
                        .create(CommonConstant.yMallOrderDetails))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        cancleProgressDialog();
                    }

                    @Override
                    public void onResponse(String result) {
                        cancleProgressDialog();
                        try {
                            Gson gson = new Gson();
                            // The first parse uses an untyped data payload just to read the
                            // success flag, so a failure response whose data does not fit
                            // OrderDetailResponse still yields its message.
                            JPHResponseBase mJPHResponseBase = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (mJPHResponseBase.getSuccess() == 0) {
                                //请求失败
                                ToastUtil.showToast(mJPHResponseBase.getMessage() + "");
                            } else {
                                // Parses the same text a second time with the concrete type; this
                                // is only reached when the success flag is nonzero.
                                JPHResponseBase<OrderDetailResponse> base = gson.fromJson(result, new TypeToken<JPHResponseBase<OrderDetailResponse>>() {
                                }.getType());
                                OrderDetailResponse entity = base.getData();
                                // A success flag with no data is treated like a failure: the
                                // message is shown and the screen keeps whatever it showed before.
                                if (entity == null) {
                                    ToastUtil.showToast(base.getMessage() + "");
                                } else {
                                    mOrderDetailResponse = entity;
                                    // initData and initButtons receive the same object in this
                                    // order. Both clear their containers first, so repeated loads
                                    // replace the rows and buttons rather than append to them.
                                    initData(mOrderDetailResponse);
                                    initButtons(mOrderDetailResponse);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or rendering exception is only printed; the user sees no
                            // message, and whatever was drawn before the exception stays on
                            // screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param response
     */
    private void initData(OrderDetailResponse response) {
        // State 2, the one initButtons treats as awaiting receipt, is the only state that shows
        // the courier block. It shows the courier name and the tracking number joined by a
        // full-width colon, plus the delivery date.
        if (response.state == 2) {
            layoutCourierState.setVisibility(View.VISIBLE);
            tvCourierName.setText(response.logisticsName + "：" + response.logisticsNumber);
            tvCourierDate.setText(DateUtil.getDayTime4(response.deliveryTime));
        } else {
            layoutCourierState.setVisibility(View.GONE);
        }

        tv_order_state.setText(response.stateValue);
        tv_order_number.setText("订单编号:" + response.childOrderId);
        tv_name.setText(response.recipientName + "       " + response.recipientPhone);
        // Province, city, district and street are concatenated with no separator between them.
        tv_address.setText(response.recipientProvinceName + response.recipientCityName + response.recipientDistrictName + response.recipientAddress);
        tv_shop_name.setText(response.shopName);
        ImageLoader.loadWithFit(this, response.shopLogo, iv_shop);
        // Formatted to two decimals with a yuan sign, so 99.5 shows as ￥99.50.
        tv_pay.setText(String.format("￥%.2f", response.payAmount));
        // createTime is divided by 1000 before being formatted with DateUtil.sdf8.
        tv_order_time.setText(DateUtil.stamp2string(response.createTime / 1000L, DateUtil.sdf8));

        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = null;
        // Clears the rows from any previous load before inflating one row per product.
        linear_list.removeAllViews();
        for (int i = 0; i < response.productList.size(); i++) {
            final OrderDetailProductEntity entity = response.productList.get(i);
            // The row is inflated with linear_list as parent but not attached, so it keeps the
            // layout params from its XML; the loop adds it explicitly at the end.
            itemView = inflater.inflate(R.layout.adapter_item_order_detail_product, linear_list, false);
            TextView title = (TextView) itemView.findViewById(R.id.text_view1);
            title.setText(entity.productName + "");
            TextView quantity = (TextView) itemView.findViewById(R.id.text_view2);
            quantity.setText("x" + entity.productNumber);
            TextView spec = (TextView) itemView.findViewById(R.id.text_unit_price);
            spec.setText(entity.sku);
            // Each listener captures its own final entity, so a tap opens the comment or product
            // screen for that row's product. The comment screen also receives this activity's
            // childOrderId.
            itemView.findViewById(R.id.tv_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, WinWorldTourismCommentsActivity.class);
                    intent.putExtra("childOrderId", childOrderId).putExtra("productId", entity.productId);
                    startActivity(intent);
                }
            });
            TextView tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            // Two decimals, like the unit price line: a price of 12.5 with quantity 2 shows as ￥25.00.
            tv_amount.setText(String.format("￥%.2f", entity.productPrice * entity.productNumber));
            TextView unitPrice = (TextView) itemView.findViewById(R.id.text_view3);
            unitPrice.setText(String.format("￥%.2f", entity.productPrice));
            ImageView iv_produc = (ImageView) itemView.findViewById(R.id.iv_produc);
            ImageLoader.loadWithFit(this, entity.imageUrl, iv_produc);
            iv_produc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, WinWorldGoodsDetailsActivity.class);
                    intent.putExtra("productId", entity.productId);
                    startActivity(intent);
                }
            });
            linear_list.addView(itemView);
        }

        // Only orders with more than three products get the fold control. itemView now holds the
        // last inflated row, and its layout height is used for every hidden row. Example: with 5
        // products, rows 120px tall and the list measured at 600px, moreItemCount is 2 and the
        // folded list is 600 - 2*120 = 360px, leaving three rows visible.
        if (response.productList.size() > 3) {
            final int moreItemCount = response.productList.size() - 3;
            final int itemViewHeight = itemView.getLayoutParams().height;
            ViewTreeObserver linearVto = linear_list.getViewTreeObserver();
            // The list's height is only known after layout, so this work waits for a global layout
            // pass. The listener removes itself at once, so it runs a single time per load.
            linearVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    linear_list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (linearListHeight == 0) {
                        linearListHeight = linear_list.getHeight();
                    }
                    // oldlp restores the full measured height and newlp sets the folded one; the
                    // click handler below keeps both and switches between them.
                    final LinearLayout.LayoutParams oldlp = new LinearLayout.LayoutParams(
                            linear_list.getLayoutParams().width, linearListHeight);
                    final LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(
                            linear_list.getLayoutParams().width, linearListHeight - moreItemCount * itemViewHeight);
                    // The list starts folded, and the label shows how many items are hidden.
                    linear_list.setLayoutParams(newlp);
                    final String text1 = "还有" + moreItemCount + "件";
                    tv_more.setText(text1);
                    linear_more.setVisibility(View.VISIBLE);

                    drawable = getResources().getDrawable(R.mipmap.down_line_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_more.setCompoundDrawables(null, null, drawable, null);

                    linear_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current state is read from the label. If it still shows the
                            // hidden-count text, the list is folded, so the tap expands it,
                            // switches to the up arrow and shows the collapse text. Otherwise the
                            // tap folds the list again.
                            if (tv_more.getText().toString().equals(text1)) {
                                drawable = getResources().getDrawable(R.mipmap.up_line_arrow);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_more.setCompoundDrawables(null, null, drawable, null);
                                tv_more.setText("收起");
                                linear_list.setLayoutParams(oldlp);
                            } else {
                                drawable = getResources().getDrawable(R.mipmap.down_line_arrow);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_more.setCompoundDrawables(null, null, drawable, null);
                                tv_more.setText(text1);
                                linear_list.setLayoutParams(newlp);
                            }
                        }
                    });
                }
            });
        } else {
            // With three or fewer products, the list stays at its natural height and no fold
            // control is shown.
            linear_more.setVisibility(View.GONE);
        }

    }

    /**
     * 设置按钮
     *
     * @param response
     */
    private void initButtons(final OrderDetailResponse response) {
        // Removes the buttons from a previous load, so a refresh after an action rebuilds only
        // those for the new state. States outside 1 to 5 leave the bar empty.
        linear_button.removeAllViews();
        switch (response.state) {
            // Unpaid orders get a grey outlined cancel button followed by a bold payment button
            // 10dp to its right.
            case 1://未付款
                TextView textView = new TextView(this);
                textView.setText("取消订单");
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView.setBackgroundResource(R.drawable.shape_hollow_grey_trans_radius);
                linear_button.addView(textView, tvLp);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new dialog. Only the ok button sends the request, and
                        // both buttons close the dialog.
                        final BlurringDialog dialog = new BlurringDialog(OrderDetailActivity.this, R.layout.dialog_item_common);
                        TextView content = (TextView) dialog.getContentView().findViewById(R.id.text);
                        content.setText("确定取消订单吗？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Operation code 2 cancels the order; on success onderOperate
                                // reloads the details.
                                onderOperate(2, response.parentOrderId, response.childOrderId);
                                dialog.cancel();
                            }
                        });
                        TextView cancel = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                TextView textView1 = new TextView(this);
                textView1.setText("付款");
                LinearLayout.LayoutParams tvLp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvLp1.leftMargin = DisplayUtil.dip2px(10);
                textView1.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView1.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
                textView1.setTextColor(getResources().getColor(R.color.x_back_color));
                textView1.getPaint().setFakeBoldText(true);//加粗
                linear_button.addView(textView1, tvLp1);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单还款界面传递实体类
                        RepayOrderPassEntity passEntity = new RepayOrderPassEntity();
                        // Copies the amounts the repayment screen needs for this parent order. The
                        // entity is sent under the same extra key that init reads the parent id
                        // from. putExtra with an object requires it to be Serializable or
                        // Parcelable.
                        passEntity.parentOrderId = response.parentOrderId;
                        passEntity.totalAmount = response.totalAmount;
                        passEntity.accountPayment = response.accountPayment;
                        passEntity.postage = response.postage;
                        passEntity.alreadyPaid = response.alreadyPaid;
                        passEntity.payAmount = response.payAmount;
                        passEntity.accountDeduct = response.accountDeduct;
                        passEntity.couponPayment = response.couponPayment;
                        startActivity(new Intent(OrderDetailActivity.this, OrderRepayActivity.class).putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", passEntity));
                    }
                });
                break;
            // Orders awaiting receipt get one bold confirm button; its dialog sends operation code
            // 1, after which the details are reloaded.
            case 2://待收货
                TextView textView2 = new TextView(this);
                textView2.setText("确认收货");
                LinearLayout.LayoutParams tvLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvLp2.leftMargin = DisplayUtil.dip2px(10);
                textView2.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(10), DisplayUtil.dip2px(15), DisplayUtil.dip2px(10));
                textView2.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
                textView2.setTextColor(getResources().getColor(R.color.x_back_color));
                textView2.getPaint().setFakeBoldText(true);//加粗
                linear_button.addView(textView2, tvLp2);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BlurringDialog dialog = new BlurringDialog(OrderDetailActivity.this, R.layout.dialog_item_common);
                        TextView content = (TextView) dialog.getContentView().findViewById(R.id.text);
                        content.setText("确定已经收到商品？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(1, response.parentOrderId, response.childOrderId);
                                dialog.cancel();
                            }
                        });
                        TextView cancel = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // States 3, 4 and 5 behave the same way: they show the fixed tv_delete view instead of
            // adding buttons to the bar, and confirming sends operation code 3.
            case 3:
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BlurringDialog dialog = new BlurringDialog(OrderDetailActivity.this, R.layout.dialog_item_common);
                        TextView content = (TextView) dialog.getContentView().findViewById(R.id.text);
                        content.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(3, response.parentOrderId, response.childOrderId);
                                dialog.cancel();
                            }
                        });
                        TextView cancel = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancel.setOnClickListener(new View.OnClickListener() {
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
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BlurringDialog dialog = new BlurringDialog(OrderDetailActivity.this, R.layout.dialog_item_common);
                        TextView content = (TextView) dialog.getContentView().findViewById(R.id.text);
                        content.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(3, response.parentOrderId, response.childOrderId);
                                dialog.cancel();
                            }
                        });
                        TextView cancel = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // Same delete flow as states 3 and 4, ending with onderOperate code 3 and closing the
            // screen on success.
            case 5:
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BlurringDialog dialog = new BlurringDialog(OrderDetailActivity.this, R.layout.dialog_item_common);
                        TextView content = (TextView) dialog.getContentView().findViewById(R.id.text);
                        content.setText("确定删除订单？");
                        TextView ok = (TextView) dialog.getContentView().findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onderOperate(3, response.parentOrderId, response.childOrderId);
                                dialog.cancel();
                            }
                        });
                        TextView cancel = (TextView) dialog.getContentView().findViewById(R.id.cancle);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
        }
    }

    /**
     * 取消订单，确定收货，删除订单（传入不同的状态，1确认收货，2取消订单，3删除订单  ）
     */
    private void onderOperate(final int state, String parentOrderId, String childOrderId) {
        // Uses the same request shape as the detail load, but under the yMallOrderDetele action
        // and with state added as the operation code.
        showProgressDialog();
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId()).addParam("childOrderId", childOrderId)
                .addParam("parentOrderId", parentOrderId).addParam("state", state)
                .create(CommonConstant.yMallOrderDetele);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(request)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                cancleProgressDialog();
            }

            @Override
            public void onResponse(String result) {
                cancleProgressDialog();
                try {
                    Gson gson = new Gson();
                    JPHResponseBase mJPHResponseBase = gson.fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // A zero success flag shows the server message and leaves the screen
                    // unchanged.
                    if (mJPHResponseBase.getSuccess() == 0) {
                        //请求失败
                        ToastUtil.showToast(mJPHResponseBase.getMessage() + "");
                    } else {
                        // A deleted order has nothing left to show, so the screen closes. Cancel
                        // and confirm-receipt instead reload the details, so initData and
                        // initButtons reflect the new state.
                        if (state == 3) {
                            onBackPressed();
                        } else {
                            httpPost();
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only printed; no refresh or navigation happens.
                    e.printStackTrace();
                }
            }
        });
    }
}
