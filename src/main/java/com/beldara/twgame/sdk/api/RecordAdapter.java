/*
 * ListView adapter over a private list of PaymentRecord. setData replaces the list's contents and
 * notifies the view. getView reuses row views and caches a holder in each view's tag, so the five
 * text views are looked up once per row.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's payment records, one row each.
 */
public class RecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PaymentRecord> records;

    public RecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The adapter owns this list; setData copies into it, so later changes to the caller's
        // list do not affect the rows.
        records = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are stored in a holder. attachToRoot is false because the ListView adds the row
        // itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tw_holder_payment_record, parent, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.productName = (TextView) convertView.findViewById(R.id.tv_payment_record_product_name);
            itemHolder.productTypeName = (TextView) convertView.findViewById(R.id.tv_payment_record_product_type_name);
            itemHolder.createDate = (TextView) convertView.findViewById(R.id.tv_payment_record_create_date);
            itemHolder.productPrice = (TextView) convertView.findViewById(R.id.tv_payment_record_product_price);
            itemHolder.orderSerial = (TextView) convertView.findViewById(R.id.tv_payment_record_order_serial);
            convertView.setTag(itemHolder);
        }

        // New and recycled rows both reach this point, so every text is set here; a text left
        // unset would show the previous record's value.
        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        PaymentRecord record = records.get(position);
        itemHolder.productName.setText(record.getProductName());
        itemHolder.productTypeName.setText(record.getProductTypeName());
        // Label and value are joined with no separator, so any spacing must be in the string
        // resource.
        itemHolder.createDate.setText(context.getString(R.string.tw_label_payment_date) + record.getCreateDate());
        itemHolder.productPrice.setText(record.getProductPrice());
        itemHolder.orderSerial.setText(context.getString(R.string.tw_label_order_serial) + record.getOrderSerial());

        return convertView;
    }

    public void setData(List<PaymentRecord> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    class ItemHolder {
        public TextView productName;
        public TextView productTypeName;
        public TextView createDate;
        public TextView productPrice;
        public TextView orderSerial;
    }
}
