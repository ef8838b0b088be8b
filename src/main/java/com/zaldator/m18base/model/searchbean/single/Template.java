/*
 * Describes a template record with id, tpCode, tpCesc and last-modify date as a parcelable search
 * bean whose key id is its numeric id. The no-argument constructor turns on showKeyDesc, and
 * initKeyDescMap fills keyDescMap with localized labels for tpCode and then tpCesc. writeToParcel
 * writes the superclass state first, then id, tpCesc, tpCode and lastModifyDate. The Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package com.zaldator.m18base.model.searchbean.single;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldator.m18base.R;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.ResourceUtils;

import java.util.LinkedHashMap;

public class Template extends SearchBean {

    private long id;
    private String tpCesc;
    private String tpCode;
    private String lastModifyDate;

    public Template() {
        showKeyDesc = true;
    }

    public long getId() {
        return id;
    }

    @Override
    public long getKeyId() {
        return id;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public String getTpCesc() {
        // A null tpCesc is returned as an empty string, so callers can display or concatenate it
        // without a null check; the stored field itself stays null.
        return tpCesc == null ? "" : tpCesc;
    }

    public String getTpCode() {
        return tpCode;
    }

    @Override
    public void initKeyDescMap() {
        // LinkedHashMap keeps insertion order, so the code label always comes before the
        // description label when the map is iterated.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("tpCode", ResourceUtils.getString(R.string.m18base_label_code));
        map.put("tpCesc", ResourceUtils.getString(R.string.m18base_label_desc));
        keyDescMap = map;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public void setTpCesc(String tpCesc) {
        this.tpCesc = tpCesc;
    }

    public void setTpCode(String tpCode) {
        this.tpCode = tpCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(this.id);
        out.writeString(this.tpCesc);
        out.writeString(this.tpCode);
        out.writeString(this.lastModifyDate);
    }

    public Template(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.tpCesc = in.readString();
        this.tpCode = in.readString();
        this.lastModifyDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };
}
