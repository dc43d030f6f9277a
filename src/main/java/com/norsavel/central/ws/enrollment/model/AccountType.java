/*
 * Holds an account type as a display name and a code, and carries it between Android components
 * through a Parcel. The Parcel constructor reads the two strings back in the same order that
 * writeToParcel writes them.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountType implements Parcelable {

    public String nameAccount;
    public String codeAccount;

    public AccountType(String nameAccount, String codeAccount) {
        this.nameAccount = nameAccount;
        this.codeAccount = codeAccount;
    }

    public AccountType() {
    }

    /**
     * Reads nameAccount, then codeAccount, matching writeToParcel; swapping the order on one side
     * only would exchange the two values.
     */
    protected AccountType(Parcel in) {
        nameAccount = in.readString();
        codeAccount = in.readString();
    }

    public static final Creator<AccountType> CREATOR = new Creator<AccountType>() {
        @Override
        public AccountType createFromParcel(Parcel in) {
            return new AccountType(in);
        }

        @Override
        public AccountType[] newArray(int size) {
            return new AccountType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameAccount);
        dest.writeString(codeAccount);
    }

    /**
     * Returns only nameAccount, so code that turns the object into text shows the name, not the
     * code, and gets null when nameAccount is unset.
     */
    @Override
    public String toString() {
        return nameAccount;
    }
}
