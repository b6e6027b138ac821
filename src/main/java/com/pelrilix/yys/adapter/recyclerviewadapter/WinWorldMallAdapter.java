/*
 * Shows mall home sections in a ListView, one row per section, and nests a product list inside
 * each row. A section row shows a title, an icon and a banner image. Tapping the banner opens
 * goods details or a web page, depending on linkType. Tapping a nested product opens goods
 * details, and tapping its cart icon checks login and district before addCart posts an add-to-cart
 * request. On success, addCart shows a toast and posts a NewsEvent on the default EventBus. The
 * row data arrives through addDatas, and the nested ListViewAdapter reads the outer context and
 * calls the outer addCart.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.Event.NewsEvent;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldGoodsDetailsActivity;
import com.pelrilix.yys.activity.home.WinWorldPerfectInformationActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.ListViewHeight;
import com.pelrilix.yys.model.WinWorldMallResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WinWorldMallAdapter extends BaseAdapter{
    private Context context;
    /**
     * Stays null until addDatas is called. getCount treats null as an empty list, and getItem and
     * getView index into the list directly.
     */
    private List<WinWorldMallResponse.HomeProductEntity> arrayList;
    /**
     * Built once from the constructor's context and reused for every outer row.
     */
    LayoutInflater inflater;
    public WinWorldMallAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable across data changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MallViewHolder buyGoodsViewHolder;
        // A new row inflates layout_mall_item once and caches its four child views in the tag. A
        // recycled row reads them back from the tag instead of searching again.
        if (convertView == null){
            buyGoodsViewHolder = new MallViewHolder();
            convertView =inflater.inflate(R.layout.layout_mall_item, null);
            buyGoodsViewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            buyGoodsViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            buyGoodsViewHolder.sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
            buyGoodsViewHolder.lvhListView = (ListViewHeight) convertView.findViewById(R.id.lvh_listView);
            convertView.setTag(buyGoodsViewHolder);
        }else{
            buyGoodsViewHolder = (MallViewHolder) convertView.getTag();
        }

        //主页
        final WinWorldMallResponse.HomeProductEntity homeProductEntity = arrayList.get(position);
        buyGoodsViewHolder.tvTitle.setText(homeProductEntity.title);
        ImageLoader.load(context, homeProductEntity.iconUrl, buyGoodsViewHolder.ivImage);
        Uri uri = Uri.parse(homeProductEntity.bannerUrl);
        buyGoodsViewHolder.sdvImage.setImageURI(uri);
        // Setting the listener on every bind replaces the one a recycled view held for its
        // previous section.
        buyGoodsViewHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With linkType 1, linkUrl must hold a decimal product id, for example "123"
                // becomes 123. Any other text makes Integer.parseInt throw NumberFormatException.
                if (homeProductEntity.linkType == 1){
                    Intent intent = new Intent(context, WinWorldGoodsDetailsActivity.class);
                    intent.putExtra("productId", Integer.parseInt(homeProductEntity.linkUrl));
                    context.startActivity(intent);
                }else {
                    // Every other linkType treats linkUrl as an address and opens it through the
                    // shared web-view helper.
                    CommonUtils.gotoWebViewActivity(context, homeProductEntity.linkUrl, "",false,true,null);
                }
            }
        });
        // A fresh inner adapter is built on every bind, so the nested list is always rebuilt from
        // this section's productList.
        ListViewAdapter listViewAdapter = new ListViewAdapter();
        buyGoodsViewHolder.lvhListView.setAdapter(listViewAdapter);
        listViewAdapter.setData(homeProductEntity.productList);
        // The inner position shadows the outer one and indexes productList.
        buyGoodsViewHolder.lvhListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WinWorldGoodsDetailsActivity.class);
                // The productId field is passed as is, without parsing, unlike the banner branch
                // above.
                intent.putExtra("productId", homeProductEntity.productList.get(position).productId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * One holder per inflated outer row, filled once and stored in the view's tag.
     */
    public class MallViewHolder{
        ImageView ivImage;
        TextView tvTitle;
        SimpleDraweeView sdvImage;
        ListViewHeight lvhListView;
    }

    /**
     * A non-static inner class, so it can use the outer context for inflating and starting
     * activities and can call the outer addCart.
     */
    public class ListViewAdapter extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(context);
        /**
         * Set through setData before the adapter is used. A null list counts as empty in getCount.
         */
        private List<WinWorldMallResponse.HomeProductEntity.ProductListEntity> data;
        public void setData(List<WinWorldMallResponse.HomeProductEntity.ProductListEntity> data){
            this.data = data;
        }
        @Override
        public int getCount() {
            return data == null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WinWorldMallResponse.HomeProductEntity.ProductListEntity productListEntity = data.get(position);
            // convertView is not reused here: every call inflates a fresh row and looks up its
            // children again.
            convertView =inflater.inflate(R.layout.layout_mall_goods_item, null);
            SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image2);
            TextView introduce = (TextView) convertView.findViewById(R.id.tv_introduce2);
            TextView membersPrice = (TextView) convertView.findViewById(R.id.tv_members_price);
            ImageView ivCart = (ImageView) convertView.findViewById(R.id.iv_cart);
            TextView originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            TextView inventory = (TextView) convertView.findViewById(R.id.tv_inventory);
            // With quantity 5 the label reads "库存5件".
            inventory.setText("库存" + productListEntity.quantity + "件");
            sdvImage.setImageURI(Uri.parse(productListEntity.imageUrl));
            introduce.setText(productListEntity.productName);
            // The member price gets only the currency sign, while the retail price gets the "原价："
            // label before it.
            membersPrice.setText("￥" + productListEntity.vipPrice);
            originalPrice.setText("原价：￥" + productListEntity.retailPrice);
            ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless CommonUtils.isLogin returns true.
                    if (CommonUtils.isLogin(true, context)) {
                        // A district of 0 sends the user to the information activity instead of
                        // the cart. Only a nonzero district reaches addCart.
                        if (CommonUtils.getWinUserData().district == 0){
                            context.startActivity(new Intent(context, WinWorldPerfectInformationActivity.class));
                        }else {
                            addCart(productListEntity);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Stores the given list itself rather than a copy, then notifyDataSetChanged makes the
     * ListView call getCount and getView again.
     */
    public void addDatas(ArrayList<WinWorldMallResponse.HomeProductEntity> arrayList){
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    /**
     * 添加购物车
     * @param productListEntity
     */
    private void addCart(WinWorldMallResponse.HomeProductEntity.ProductListEntity productListEntity) {
        // Posts to the common base URL with parameters packed by JPHRequestBase under the yAddCart
        // action. Quantity is fixed at 1 and sku at "默认". tag(this) marks the request with this
        // adapter.
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(new JPHRequestBase()
                        .addParam("productId", productListEntity.productId)
                        .addParam("customerId", CommonUtils.getWinCustomerId())
                        .addParam("productNumber", 1)
                        .addParam("sku", "默认")
                        .create(CommonConstant.yAddCart))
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
                            // The body is parsed with an Object payload, because only the success
                            // flag and message are read.
                            JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // A success value of 0 shows the server's message. Any other value
                            // counts as added.
                            if (jphResponseBase.getSuccess() == 0){
                                ToastUtil.showToast(""+jphResponseBase.getMessage());
                            }else{
                                //发送msg
                                ToastUtil.showToast("添加成功");
                                // Tells EventBus subscribers that the cart changed, carrying the
                                // label "购物车" and the code 13.
                                EventBus.getDefault().post(new NewsEvent("购物车",13));
                            }
                        } catch (Exception e) {
                            // A body that fails to parse is only logged, so the user sees no
                            // toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
