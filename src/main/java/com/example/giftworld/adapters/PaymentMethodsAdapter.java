/*
 * Lists saved payment cards and deletes them from two currency profiles at once. The adapter holds
 * a USD and a CAD list of payment profiles, plus the card profile each list belongs to. Rows are
 * drawn from the USD list only, as card number and card type. deleteItem treats the same index in
 * both lists as one card, removes it from both and asks AuthorizeNetPayments to delete each entry
 * under its own profile and currency. The two list setters sort by card number, which keeps the
 * lists in step when they hold the same cards.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.models.payments.CardProfile;
import com.example.giftworld.models.payments.CreditCard;
import com.example.giftworld.models.payments.PaymentProfile;

import java.util.Comparator;
import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder> {

    private Context context;

    private List<PaymentProfile> usdPaymentProfileList;
    private CardProfile profileUSD;
    private List<PaymentProfile> cadPaymentProfileList;
    private CardProfile profileCAD;

    public PaymentMethodsAdapter(Context context,
                                 List<PaymentProfile> usdPaymentProfileList, CardProfile profileUSD,
                                 List<PaymentProfile> cadPaymentProfileList, CardProfile profileCAD) {
        this.usdPaymentProfileList = usdPaymentProfileList;
        this.cadPaymentProfileList = cadPaymentProfileList;
        this.context = context;
        this.profileUSD = profileUSD;
        this.profileCAD = profileCAD;
    }

    /**
     * Both entries are read before removal because remove shifts later entries down; the rows are
     * updated locally before either delete is requested.
     */
    public void deleteItem(int position) {
        PaymentProfile paymentProfileUSD = usdPaymentProfileList.get(position);
        // The CAD list must be at least as long as the USD list; if it is shorter, this get throws
        // before anything is removed.
        PaymentProfile paymentProfileCAD = cadPaymentProfileList.get(position);
        usdPaymentProfileList.remove(position);
        cadPaymentProfileList.remove(position);
        // Refreshes the whole list rather than sending a single removal notification.
        notifyDataSetChanged();
        AuthorizeNetPayments.instance().deletePaymentProfile(this.profileUSD, paymentProfileUSD, "USD");
        AuthorizeNetPayments.instance().deletePaymentProfile(this.profileCAD, paymentProfileCAD, "CAD");
    }

    @NonNull
    @Override
    public PaymentMethodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_methods_item_layout, parent, false);
        return new PaymentMethodsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodsAdapter.ViewHolder holder, int position) {

        // Every profile must have payment and creditCard set, since both are read without null
        // checks.
        CreditCard creditCard = this.usdPaymentProfileList.get(position).payment.creditCard;
        holder.textView.setText(creditCard.cardNumber + " - " + creditCard.cardType);

    }

    @Override
    public int getItemCount() {
        // A null USD list shows no rows; the CAD list does not affect the count.
        return usdPaymentProfileList != null ? usdPaymentProfileList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
        }
    }

    public Context getContext() {
        return context;
    }

    public CardProfile getProfileUSD() {
        return profileUSD;
    }

    public void setProfileUSD(CardProfile profileUSD) {
        this.profileUSD = profileUSD;
    }

    public CardProfile getProfileCAD() {
        return profileCAD;
    }

    public void setProfileCAD(CardProfile profileCAD) {
        this.profileCAD = profileCAD;
    }

    public List<PaymentProfile> getUsdPaymentProfileList() {
        return usdPaymentProfileList;
    }

    /**
     * Sorts the passed list in place by card number and triggers no refresh; the constructor does
     * not sort, so lists given there keep their order.
     */
    public void setUsdPaymentProfileList(List<PaymentProfile> usdPaymentProfileList) {
        this.usdPaymentProfileList = usdPaymentProfileList;
        this.usdPaymentProfileList.sort(new Comparator<PaymentProfile>() {
            @Override
            public int compare(PaymentProfile paymentProfile, PaymentProfile t1) {
                return paymentProfile.payment.creditCard.cardNumber.compareTo(t1.payment.creditCard.cardNumber);
            }
        });
    }

    public List<PaymentProfile> getCadPaymentProfileList() {
        return cadPaymentProfileList;
    }

    /**
     * Uses the same ordering as the USD setter; deleteItem relies on the two sorted lists matching
     * index for index.
     */
    public void setCadPaymentProfileList(List<PaymentProfile> cadPaymentProfileList) {
        this.cadPaymentProfileList = cadPaymentProfileList;
        this.cadPaymentProfileList.sort(new Comparator<PaymentProfile>() {
            @Override
            public int compare(PaymentProfile paymentProfile, PaymentProfile t1) {
                return paymentProfile.payment.creditCard.cardNumber.compareTo(t1.payment.creditCard.cardNumber);
            }
        });
    }
}
