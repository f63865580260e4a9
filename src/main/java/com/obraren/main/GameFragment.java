/*
 * Builds a frame holding the Cocos GL view, with a bottom-anchored ad container above it. A
 * CocosInterfaceImpl bridge is bound to the engine view once the view exists, and both are torn
 * down when the view is destroyed. getFeedAdContainer hands the ad container to CocosBaseFragment.
 */
package com.obraren.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.business.cocos.bridge.CocosBridgeHandle;
import com.obraren.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.obraren.business.fragment.CocosBaseFragment;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏页：承载 Cocos 引擎视图与信息流广告容器，并把桥接绑定到引擎
 */
public class GameFragment extends CocosBaseFragment {
    private Cocos2dxGLSurfaceView engineView;
    private FrameLayout feedAdContainer;
    private CocosInterfaceImpl bridge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        engineView = new Cocos2dxGLSurfaceView(requireContext());
        root.addView(engineView);
        feedAdContainer = new FrameLayout(requireContext());
        // Added after the engine view so it is drawn on top, at full width, its own height and
        // pinned to the bottom.
        root.addView(feedAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bridge = new CocosInterfaceImpl(this);
        // Binding needs engineView from onCreateView, so it happens here and not in onCreate.
        CocosBridgeHandle.bindBridge(bridge, engineView);
    }

    @Override
    public void onDestroyView() {
        // The engine link and the bridge are released before super.onDestroyView runs.
        CocosBridgeHandle.recycle();
        bridge.destroy();
        super.onDestroyView();
    }

    @Override
    public ViewGroup getFeedAdContainer() {
        return feedAdContainer;
    }
}
