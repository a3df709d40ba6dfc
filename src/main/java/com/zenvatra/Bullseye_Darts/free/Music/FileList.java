/*
 * Shows FileItem rows, each with a name and a checkbox, and a tap toggles that item's selection.
 * Update must run before any other call, because it sets the shared item list that the adapter,
 * the click handler and GetSelected all read. GetSelected then appends the selected names, in list
 * order, to the caller's list.
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.Bullseye_Darts.free.R;

import java.util.List;

public class FileList extends ListView implements AdapterView.OnItemClickListener {
	private List<FileItem> rList;
    public FileList(Context context) {
        super(context);
        this.setOnItemClickListener(this);
    }
    /**
     * The caller's list object itself is kept, so later changes to it show up when the adapter
     * redraws.
     */
    public void Update(List<FileItem> fList){
    	rList = fList;
        setAdapter(new RowAdapter(this.getContext()) );
    }
    
    /**
     * Appends without clearing the target, so existing entries stay and a second call adds the
     * same names again.
     */
    public void GetSelected(List<String> myMusicList) {
        for (int i = 0; i < rList.size(); i++) {
        	FileItem item = rList.get(i);
        	if (item.isSel){
        		myMusicList.add(item.fileName);
        	}
        }
    }
    
	/**
	 * The row position is used directly as the index into rList.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = rList.get(position);
		item.isSel = !item.isSel;
		// item.cb is the checkbox from this row's latest getView; the data change notice then
		// rebuilds the rows from isSel as well.
		item.cb.setChecked(item.isSel);
		((RowAdapter) this.getAdapter()).notifyDataSetChanged();
	}

	protected class RowAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public RowAdapter(Context context){
                        this.inflater = LayoutInflater.from(context);
        }
        public int getCount() {  
            return rList.size();
        }
        public Object getItem(int pos) {
            // Returns the position itself, not the FileItem.
            return pos;
        }
        public long getItemId(int pos) {
            return pos;
        }
        /**
         * A fresh row is inflated on every call and convertView is not reused; the checkbox is
         * stored back on the item so a click can update it directly.
         */
        public View getView(int pos, View convertView, ViewGroup group) {
            //得到当前行所对应的集合中的文档对象
        	FileItem item = rList.get(pos);
            //获取自定义的行布局
            View view = inflater.inflate(R.layout.dialoglist, null);             
            //查找行布局中的文本控件
            TextView tvTitle = view.findViewById(R.id.ItemTitle);
            //设置文本
            tvTitle.setText(item.fileName);
            CheckBox cb = view.findViewById(R.id.ItemCheckBox);
            cb.setChecked(item.isSel);
            item.cb = cb;
            
            return view;
       }
	}
}
