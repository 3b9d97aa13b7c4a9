/*
 * Renders key contacts as list rows, each with a photo, name and position. Each row also has email
 * and phone entries whose text takes the theme's big-button color. An entry is hidden when its
 * string is not valid, and the separator above them shows only if at least one is valid. Tapping
 * the email or phone hands the value to AndroidUtil to send an email or place a call. The contact
 * list and theme are fixed at construction; a null list is replaced by an empty one.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.buildinginfo.ModelKeyContacts;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

public class AdapterKeyContacts extends RecyclerView.Adapter<AdapterKeyContacts.ViewHolder> {

    @NonNull
    final ArrayList<ModelKeyContacts> listKeyContacts;
    @NonNull
    final ThemeModel themeModel;

    public AdapterKeyContacts(@Nullable final ArrayList<ModelKeyContacts> listKeyContacts,
                              @NonNull final ThemeModel themeModel) {
        super();
        // A null list becomes empty, so getItemCount returns zero instead of throwing.
        this.listKeyContacts = (listKeyContacts == null) ? new ArrayList<>() : listKeyContacts;
        this.themeModel = themeModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_key_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Context context = holder.itemView.getContext();
        // The photo is loaded with no placeholder argument.
        ViewExtensions.load(holder.image, listKeyContacts.get(position).photo);
        holder.tvName.setText(listKeyContacts.get(position).name);
        holder.tvPosition.setText(listKeyContacts.get(position).position);

        //Check for any valid email and phone to verify the visibility of separator
        final boolean isAnyContactIsValid = JavaUtil.isValidStr(listKeyContacts.get(position).email) || JavaUtil.isValidStr(listKeyContacts.get(position).mobile);
        holder.separator.setVisibility(isAnyContactIsValid ? View.VISIBLE : View.GONE);

        //Render email
        holder.tvEmail.render(null, listKeyContacts.get(position).email, R.drawable.ic_email);
        holder.tvEmail.setSubtitleColor(themeModel.button_big_color);
        holder.tvEmail.setVisibility(JavaUtil.isValidStr(listKeyContacts.get(position).email) ? View.VISIBLE : View.GONE);
        // The lambda captures the bound position and reads the email from the list when tapped.
        holder.tvEmail.setOnClickListener(v -> AndroidUtil.sendEmail(context, listKeyContacts.get(position).email));

        //Render mobile
        holder.tvMobileNumber.render(null, listKeyContacts.get(position).mobile, R.drawable.ic_phone);
        holder.tvMobileNumber.setSubtitleColor(themeModel.button_big_color);
        holder.tvMobileNumber.setVisibility(JavaUtil.isValidStr(listKeyContacts.get(position).mobile) ? View.VISIBLE : View.GONE);
        holder.tvMobileNumber.setOnClickListener(v -> AndroidUtil.makePhoneCall(context, listKeyContacts.get(position).mobile));
    }

    @Override
    public int getItemCount () {
        return listKeyContacts.size();
    }

    /**
     * Caches the row's views once per inflated row; tvEmail and tvMobileNumber are icon views
     * rather than plain text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        final ImageView image;
        final View separator;
        final CustomTextView tvName;
        final CustomTextView tvPosition;
        final HeaderWithIconView tvEmail;
        final HeaderWithIconView tvMobileNumber;

        public ViewHolder(final View view){
            super(view);
            image = view.findViewById(R.id.image);
            separator = view.findViewById(R.id.separator);
            tvName = view.findViewById(R.id.tv_name);
            tvPosition= view.findViewById(R.id.tv_title);
            tvEmail = view.findViewById(R.id.vemail);
            tvMobileNumber = view.findViewById(R.id.vPhoneNumber);
        }
    }
}
