/*
 * Shows one rural house passed in as a serialized ListEntity under the "listEntity" argument. Its
 * image goes into iv_image through ImageLoader, and its name, address, price and area become four
 * lines of tv_name.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.model.WinWorldRuralBuyerResponse;
import com.pelrilix.yys.util.ImageLoader;

/**
 * 一套乡村房屋（参数 listEntity）
 */
public class WinWorldRuralBuyerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_win_world_rural_buyer, container, false);
        // The argument must be set before the fragment is shown. With no arguments, or no entry
        // under this key, the dereferences that follow fail.
        WinWorldRuralBuyerResponse.ListEntity entity = (WinWorldRuralBuyerResponse.ListEntity) getArguments().getSerializable("listEntity");
        ImageLoader.load(getActivity(), entity.image, (ImageView) view.findViewById(R.id.iv_image));
        ((TextView) view.findViewById(R.id.tv_name)).setText(entity.name + "\n地址：" + entity.address + "\n价格：" + entity.price + "\n面积：" + entity.area);
        return view;
    }
}
