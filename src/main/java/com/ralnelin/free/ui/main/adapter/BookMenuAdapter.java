/*
 * Lists chapter entries in a ListView, reusing row views through a holder kept in each view's tag.
 * Each row shows the chapter name, coloured to mark the last-read chapter first, then cached
 * chapters, then all others.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookMenu;

import java.util.List;

public class BookMenuAdapter extends BaseAdapter {

    private Context context;
    private List<BookMenu> list;
    private String lastMenu;
    private String percent;

    public BookMenuAdapter(Context context, List<BookMenu> list,String lastMenu,String percent){

        this.context = context;

        this.list = list;

        setLastMenu(lastMenu);
        setPercent(percent);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder;

        BookMenu bookMenu = list.get(position);

        if (null == v) {
            holder = new ViewHolder();

            // Inflated against parent without attaching, since the ListView adds the row itself.
            v = LayoutInflater.from(context).inflate(R.layout.item_book_menu, parent, false);
            holder.nameView = v.findViewById(R.id.tv_MenuName);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // lastMenu is parsed on every row; setLastMenu turns null or empty into "0", but any other
        // non-numeric text throws NumberFormatException here. The last-read check wins over the
        // cache flag.
        holder.nameView.setText(bookMenu.menuName);

        //上次阅读的章节与已缓存的章节使用不同的字体颜色
        if(Integer.parseInt(lastMenu) == bookMenu.menuId) {

            holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.caveat_font));

        }else if(bookMenu.isCache){

            holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.common_secondary_font2));

        }else{

            holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.primary_font));

        }

        return v;
    }

    public void setLastMenu(String lastMenu) {
        // Null or empty becomes "0", so no chapter matches unless one has menuId 0. Changing this
        // does not redraw rows until notifyDataSetChanged is called.
        if (null == lastMenu || lastMenu.equals("")) {
            this.lastMenu = "0";
        }else {
            this.lastMenu = lastMenu;
        }
    }

    public void setPercent(String percent) {
        // Null or empty becomes "0.0%".
        if (null == percent || percent.equals("")){
            this.percent = "0.0%";
        }else {
            this.percent = percent;
        }
    }

    private class ViewHolder{
        TextView nameView;
    }

}
