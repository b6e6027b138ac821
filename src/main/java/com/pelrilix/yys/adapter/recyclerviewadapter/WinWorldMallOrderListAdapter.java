/*
 * Binds mall order rows in a RecyclerView and lets the user cancel or delete an order. Each row
 * shows the shop logo, name, state text and paid amount. When the order state is 1, the row lays
 * out product images in a horizontal container. The action buttons shown depend on the type given
 * through setType. Cancel and delete call postHttp with state 2 or 3, and a successful reply calls
 * the OnSuccess callback passed to the constructor.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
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
import com.pelrilix.yys.activity.home.WinWorldMallOrderListFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.model.WinWorldMallOrderListResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

/**
 * 商城订单列表
 */
public class WinWorldMallOrderListAdapter extends BGARecyclerViewAdapter<WinWorldMallOrderListResponse.ListEntity> {

    /**
     * Stays 0 until setType is called. At 0 none of the button branches in fillData runs.
     */
    private int type;
    /**
     * Called after a successful cancel or delete. It is used without a null check.
     */
    private WinWorldMallOrderListFragment.OnSuccess onSuccess;

    public WinWorldMallOrderListAdapter(RecyclerView recyclerView,WinWorldMallOrderListFragment.OnSuccess onSuccess) {
        super(recyclerView, R.layout.layout_mall_order_list_item);
        this.onSuccess = onSuccess;
    }
    @Override
    public int getItemViewType(int position) {

        // Only passes the call to the superclass, so every row uses the single layout given in the
        // constructor.
        return super.getItemViewType(position);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final WinWorldMallOrderListResponse.ListEntity model) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        LinearLayout layoutList = helper.getView(R.id.layout_list);
        LinearLayout layoutScroll = helper.getView(R.id.layout_scroll);
        TextView tvCancel = helper.getView(R.id.tv_cancel);
        TextView tvPay = helper.getView(R.id.tv_pay);
        TextView tvOrderSure = helper.getView(R.id.tv_order_sure);
        TextView tvOrderDelete = helper.getView(R.id.tv_order_delete);
        TextView tvComments = helper.getView(R.id.tv_comments);

        ImageLoader.load(mContext,model.shopLogo,ivImage);
        helper.setText(R.id.tv_name, model.shopName);
        helper.setText(R.id.tv_state, model.stateValue);
        // With payAmount 12.5 this shows "实付款：￥12.5".
        helper.setText(R.id.tv_price,"实付款：￥" + model.payAmount);
        // State 1 uses the scrolling image strip and state 2 uses the list container. Any other
        // state leaves both containers as the layout or a recycled row left them.
        if (model.state == 1){
            //1 横向显示产品图片
            layoutList.setVisibility(View.GONE);
            layoutScroll.setVisibility(View.VISIBLE);
            List<String> productImages = model.productImageList;
            // The strip is cleared first so that a recycled row does not keep images from the
            // order it showed before.
            layoutScroll.removeAllViews();
            if (productImages == null || productImages.size() == 0){
                //没有产品图片
            }else {
                // One params object is shared by all images in the row. Its MATCH_PARENT values
                // are overwritten, making each image 90dp square with a 5dp right margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = DisplayUtil.dip2px(90);
                params.height = DisplayUtil.dip2px(90);
                params.rightMargin = DisplayUtil.dip2px(5);
                for (int i = 0; i < productImages.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    ImageLoader.load(mContext,productImages.get(i),imageView);
                    layoutScroll.addView(imageView,params);
                }
            }
        }else if (model.state == 2){
            //2 列表显示
            layoutList.removeAllViews();
            layoutList.setVisibility(View.VISIBLE);
            layoutScroll.setVisibility(View.GONE);
        }
        // Type 1 shows cancel and pay, type 2 shows only confirm receipt, and type 3 shows delete
        // and comments. Other values change no button.
        if (type == 1){
            //1 待付款
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvOrderDelete.setVisibility(View.GONE);
            tvOrderSure.setVisibility(View.GONE);
            tvComments.setVisibility(View.GONE);
        }else if (type == 2){
            //2 待收货
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvOrderDelete.setVisibility(View.GONE);
            tvOrderSure.setVisibility(View.VISIBLE);
            tvComments.setVisibility(View.GONE);
        }else if (type == 3){
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvOrderDelete.setVisibility(View.VISIBLE);
            tvOrderSure.setVisibility(View.GONE);
            tvComments.setVisibility(View.VISIBLE);
        }

        // The listeners are set again on each bind, so they capture this row's model and not a
        // recycled one's.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 2 asks the server to cancel the order.
                postHttp(model.childOrderId,model.parentOrderId,2);
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 3 asks the server to delete the order.
                postHttp(model.childOrderId,model.parentOrderId,3);
            }
        });
        tvOrderSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 删除或者取消 state 2取消，3删除
     * @param childOrderId
     * @param parentOrderId
     * @param values
     */
    private void postHttp(String childOrderId, String parentOrderId, int values){
        // The request parameters are packed under the yMallOrderDetele action before the post is
        // built.
        JPHRequestBase jphRequestBase = new JPHRequestBase();
                jphRequestBase.addParam("customerId",CommonUtils.getWinCustomerId())
                .addParam("childOrderId",childOrderId)
                .addParam("parentOrderId",parentOrderId)
                .addParam("state",values)
                .create(CommonConstant.yMallOrderDetele);
        // Posts to the common base URL, tagged with this adapter.
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures show ParaseNetworkError's detail text as a toast.
                        ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                    }

                    @Override
                    public void onResponse(final String result) {
                        try{
                            JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // A success value of 0 shows the server message; otherwise the body is
                            // parsed a second time with the order-list type and onSuccess is called.
                            if (jphResponseBase.getSuccess() == 0){
                                ToastUtil.showToast(""+jphResponseBase.getMessage());
                            }else{
                                JPHResponseBase jphResponseBase1 = new Gson().fromJson(result,new TypeToken<JPHResponseBase<WinWorldMallOrderListResponse>>(){
                                }.getType());
                                // A null callback throws here, and the catch below would only log
                                // it.
                                onSuccess.onSuccess();
                            }
                        } catch (Exception e) {
                            // Parse or callback failures are only logged, so the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Call it before rows bind, or refresh the adapter afterwards, for the right buttons to
     * appear.
     */
    public void setType(int type) {
        this.type = type;
    }
}
