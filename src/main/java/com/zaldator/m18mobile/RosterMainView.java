package com.zaldator.m18mobile;

import java.util.List;

/** The roster grid as its presenter and row lists see it. */
public interface RosterMainView extends BaseView {
    void onNodeChecked(TreeNode node, int innerNodePosition, boolean isChecked);

    void showMoreDetail(List<TreeNodeChild> treeNodeChildren, TreeNode node);

    void openDetail(List<TreeNode> treeNodes, int dateType, String code);

    void showRosterArranges(List<RosterArrange> rosterArranges);

    void showNoMoreRosterArranges();
}
