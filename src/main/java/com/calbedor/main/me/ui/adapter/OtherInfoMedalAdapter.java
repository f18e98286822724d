/*
 * Binds medal icons into a RecyclerView from a list given through setDatas. Each bind stores the
 * row's position in the item view's tag. The adapter itself is the click listener of every item
 * view: it reads that tag back and passes the position to an optional OnItemClickListener.
 * ViewHolder.render loads the medal image, or shows a solid color08 drawable when the image url is
 * empty.
 */
package com.calbedor.main.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.MedalResultEntity;
import com.calbedor.main.me.util.ViewUtils;

import java.util.List;

public class OtherInfoMedalAdapter extends RecyclerView.Adapter<OtherInfoMedalAdapter.ViewHolder> implements View.OnClickListener{

    private List<MedalResultEntity.Entity> datas;

    private LayoutInflater inflater;

    private Activity context;

    public OtherInfoMedalAdapter(Activity context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and sends no notify, so call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setDatas(List<MedalResultEntity.Entity> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_other_userinfo_medal,parent,false);
        ViewHolder holder = new ViewHolder(context,itemView);
        // One listener serves all rows; the row is known from the tag set at bind time, so a
        // recycled view reports the position it shows now.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is refreshed on each bind so that clicks report the position currently shown.
        holder.itemView.setTag(position);
        MedalResultEntity.Entity entity = getItemEntity(position);
        if(entity!=null){
            holder.render(entity);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing. The cast relies on the Integer tag set in
        // onBindViewHolder.
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(v, (Integer) v.getTag() );
        }
    }

    /**
     * Returns null when the list is null or the position is outside 0 to size-1; for example,
     * position 3 of 3 items gives null, and such a row is not rendered.
     */
    MedalResultEntity.Entity getItemEntity(int position){

        MedalResultEntity.Entity entity = null;

        if(datas != null){

            int size = datas.size();
            if(size != 0  && (position>=0 && position<size)){
                entity = datas.get(position);
            }
        }
        return entity;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null?0:datas.size();
    }


    public static interface OnItemClickListener{

        public void onItemClick(View v,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AHPictureView medalIcon;

        private Context context;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            medalIcon = (AHPictureView) itemView.findViewById(R.id.medal_icon);
        }

        public void render(MedalResultEntity.Entity entity){

            // An empty url shows a plain color08 block; otherwise the same color is the
            // placeholder while the url loads.
            if(TextUtils.isEmpty(entity.getImgurl())){
                medalIcon.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.color08)));
            }else{
                medalIcon.setDisplayOptions(ViewUtils.getPlaceHolderOptions(context,new ColorDrawable(context.getResources().getColor(R.color.color08))));
                medalIcon.setPictureUrl(entity.getImgurl());
            }
        }
    }
}
