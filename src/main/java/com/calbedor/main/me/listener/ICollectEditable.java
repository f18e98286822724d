package com.calbedor.main.me.listener;

/**
 *收藏接口
 */
public interface ICollectEditable {

    /**
     * 是否是编辑状态
     * @return
     */
    public boolean collectEdit();

    /**
     * 取消编辑状态
     */
    public void collectCancel();

    /**
     * 删除选中条目
     * @return
     */
    public boolean collectDelete();

    /**
     * 全部选中
     */
    public void selectAll();

    /**
     * 全部取消选中
     */
    public void unSelectAll();

    /**
     * 选中的个数
     * @return
     */
    public int getIsSelectedSize();

    /**
     * 得到总条数
     * @return
     */
    public int getTotalCount();

    /**
     * 判断数据是否为空
     * @return
     */
    public boolean isDataSetEmpty();
}
