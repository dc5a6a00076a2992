/*
 * Binds a mixed recommendation list in a RecyclerView with four row layouts: a title, a row of
 * four book covers, a plain book row and a ranked book row. Cover cell sizes are worked out once
 * from the screen width, and the first ranked row is found once in the constructor. Every
 * clickable row view is tagged with its adapter position and given the one click listener passed
 * in, so that listener reads the tag to find the clicked item.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookGoodShort;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewMultiItemAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class BookInfoMultiAdapter extends BaseRecyclerViewMultiItemAdapter<BookGoodShort> {

    /**
     * Type keys registered with their layouts through addItemType; bindData switches on the
     * holder's view type to fill each layout.
     */
    private static final int ITEM_TITLE = 1;
    private static final int ITEM_HORIZONTAL = 2;
    private static final int ITEM_VERTICAL = 3;
    private static final int ITEM_VERTICAL_Y = 4;

    /**
     * Each adapter's own: the index of its list's first "4" item, or 0 when it has none.
     */
    private int tagStartIndex = 0;

    int itemWidth;
    int itemHeight;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public BookInfoMultiAdapter(Context context, List<BookGoodShort> bookList, View.OnClickListener onClickListener) {
        super(context, bookList);
        this.mContext = context;
        this.onClickListener = onClickListener;
        addItemType(ITEM_TITLE, R.layout.item_multi_title);
        addItemType(ITEM_HORIZONTAL, R.layout.item_multi_horizontal);
        addItemType(ITEM_VERTICAL, R.layout.item_recommend_vertical);
        addItemType(ITEM_VERTICAL_Y, R.layout.item_recommend_vertical_tag);

        // Four cells share the screen width less 80dp. Example: a 1080 px screen at density 3
        // loses 240 px, so each cell is 840 / 4 = 210 px wide and 210 / 0.75 = 280 px tall, a 3:4
        // cover.
        itemWidth = (DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 80)) / 4;
        itemHeight = (int) (itemWidth / 0.75f);

        // bookList must not be null. Only the first match counts, and the scan runs once, so a
        // list changed after construction keeps the old index.
        for (int i = 0; i < bookList.size(); i++) {
            if ("4".equals(bookList.get(i).getListType())) {
                tagStartIndex = i;
                break;
            }
        }


    }


    @Override
    protected void bindData(BaseViewHolder holder, BookGoodShort content) {
        switch (holder.getItemViewType()) {
            case ITEM_TITLE:
                holder.setText(R.id.tv_title, content.getTitle());
                break;
            case ITEM_HORIZONTAL:
                // Cover cells and their name and author texts get the computed size on every bind,
                // so recycled holders always match the screen-based size.
                holder.getView(R.id.cd_left).getLayoutParams().width = itemWidth;
                holder.getView(R.id.cd_left).getLayoutParams().height = itemHeight;
                holder.getView(R.id.cd_center).getLayoutParams().width = itemWidth;
                holder.getView(R.id.cd_center).getLayoutParams().height = itemHeight;
                holder.getView(R.id.cd_right).getLayoutParams().width = itemWidth;
                holder.getView(R.id.cd_right).getLayoutParams().height = itemHeight;
                holder.getView(R.id.cd_end).getLayoutParams().width = itemWidth;
                holder.getView(R.id.cd_end).getLayoutParams().height = itemHeight;

                holder.getView(R.id.tv_bookName_left).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_author_left).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_bookName_center).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_author_center).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_bookName_right).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_author_right).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_bookName_end).getLayoutParams().width = itemWidth;
                holder.getView(R.id.tv_author_end).getLayoutParams().width = itemWidth;

                final List<BookInfo> list = content.getList();

                ImageView imageView1 = holder.getView(R.id.iv_BookImage_left);
                ImageView imageView2 = holder.getView(R.id.iv_BookImage_center);
                ImageView imageView3 = holder.getView(R.id.iv_BookImage_right);
                ImageView imageView4 = holder.getView(R.id.iv_BookImage_end);
                // A non-null list needs at least four books, one for each of the left, center,
                // right and end cells; fewer throws IndexOutOfBoundsException. When the list is
                // null the cells keep whatever a recycled holder showed before.
                if (list != null) {
                    GlideUtils.loadImg(mContext, list.get(0).webface, R.mipmap.book_default, imageView1);
                    GlideUtils.loadImg(mContext, list.get(1).webface, R.mipmap.book_default, imageView2);
                    GlideUtils.loadImg(mContext, list.get(2).webface, R.mipmap.book_default, imageView3);
                    GlideUtils.loadImg(mContext, list.get(3).webface, R.mipmap.book_default, imageView4);
                    holder.setText(R.id.tv_bookName_left, list.get(0).bookName);
                    holder.setText(R.id.tv_bookName_center, list.get(1).bookName);
                    holder.setText(R.id.tv_bookName_right, list.get(2).bookName);
                    holder.setText(R.id.tv_bookName_end, list.get(3).bookName);

                    holder.setText(R.id.tv_author_left, list.get(0).author);
                    holder.setText(R.id.tv_author_center, list.get(1).author);
                    holder.setText(R.id.tv_author_right, list.get(2).author);
                    holder.setText(R.id.tv_author_end, list.get(3).author);
                }
                // All four cells carry the same position tag, so the listener can only tell them
                // apart by the clicked view itself.
                holder.getView(R.id.rl_root_left).setTag(holder.getAdapterPosition());
                holder.getView(R.id.rl_root_center).setTag(holder.getAdapterPosition());
                holder.getView(R.id.rl_root_right).setTag(holder.getAdapterPosition());
                holder.getView(R.id.rl_root_end).setTag(holder.getAdapterPosition());
                holder.getView(R.id.rl_root_left).setOnClickListener(onClickListener);
                holder.getView(R.id.rl_root_center).setOnClickListener(onClickListener);
                holder.getView(R.id.rl_root_right).setOnClickListener(onClickListener);
                holder.getView(R.id.rl_root_end).setOnClickListener(onClickListener);
                break;
            case ITEM_VERTICAL:
                // Status "1" selects the continuing text; any other value, null included, selects
                // the ended text.
                String status3 = "1".equals(content.getStatus()) ? mContext.getString(R.string.book_status_contuine) : mContext.getString(R.string.book_status_end);
                // getWordCount must parse as an int or this throws NumberFormatException. Counts
                // of 10000 and up are shown in units of 10000 with one suffix, so 123456 gives 12,
                // while 8000 is shown whole with another suffix.
                String wordCount3 = Integer.parseInt(content.getWordCount()) / 10000 > 0 ? Integer.parseInt(content.getWordCount()) / 10000 + "万字·" : Integer.parseInt(content.getWordCount()) + "字·";
                ImageView imageView5 = holder.getView(R.id.iv_BookImage);

                holder.setText(R.id.tv_BookName, content.getBookName());
                holder.setText(R.id.tv_BookIntroduce, content.getDetail());
                holder.setText(R.id.tv_author, content.getAuthor());
                holder.setText(R.id.tv_other, wordCount3 + content.getFtypeName() + "." + status3);
                GlideUtils.loadImg(mContext, content.getWebface(), R.mipmap.book_default, imageView5);

                holder.getView(R.id.ll_item_vertical).setTag(holder.getAdapterPosition());
                holder.getView(R.id.ll_item_vertical).setOnClickListener(onClickListener);
                break;
            case ITEM_VERTICAL_Y:
                // Fills the same fields as a plain book row, but on the tag layout, whose root
                // ll_item_vertical_tag takes the click.
                String status4 = "1".equals(content.getStatus()) ? mContext.getString(R.string.book_status_contuine) : mContext.getString(R.string.book_status_end);
                String wordCount4 = Integer.parseInt(content.getWordCount()) / 10000 > 0 ? Integer.parseInt(content.getWordCount()) / 10000 + "万字·" : Integer.parseInt(content.getWordCount()) + "字·";
                ImageView imageView6 = holder.getView(R.id.iv_BookImage);

                holder.setText(R.id.tv_BookName, content.getBookName());
                holder.setText(R.id.tv_BookIntroduce, content.getDetail());
                holder.setText(R.id.tv_author, content.getAuthor());
                holder.setText(R.id.tv_other, wordCount4 + content.getFtypeName() + "." + status4);
                GlideUtils.loadImg(mContext, content.getWebface(), R.mipmap.book_default, imageView6);

                holder.getView(R.id.ll_item_vertical_tag).setTag(holder.getAdapterPosition());
                holder.getView(R.id.ll_item_vertical_tag).setOnClickListener(onClickListener);

                // The rank is the distance from the first ranked row plus one, and the first three
                // ranks get the top badge. Example: with tagStartIndex 5, position 5 shows 1 and
                // position 7 shows 3 with icon_no_top, while position 8 shows 4 with
                // icon_no_bottom.
                if (holder.getAdapterPosition() < tagStartIndex + 3) {
                    holder.getView(R.id.iv_no).setBackgroundResource(R.mipmap.icon_no_top);
                    holder.setText(R.id.tv_no, holder.getAdapterPosition() - tagStartIndex + 1 + "");
                } else {
                    holder.getView(R.id.iv_no).setBackgroundResource(R.mipmap.icon_no_bottom);
                    holder.setText(R.id.tv_no, holder.getAdapterPosition() - tagStartIndex + 1 + "");
                }
                break;
            default:
                break;

        }
    }

}
