/*
 * Binds one list row per beneficiary of a contract. Each row shows the contract-wide deductible
 * total, how much of it that beneficiary has covered, and a progress bar that animates on every
 * bind. The list comes straight from the contract's Beneficiarios field, and the item count is its
 * size. The product value decides the bar's outline colour and, on API 21 and lower, its progress
 * tint. Tapping a row's info button is forwarded to the optional listener.
 */
package com.norsavel.central.home.deducible;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;

/**
 * Recycler View Adapter, usa la misma vista.<br>
 * Usa los beneficiarios para calcular el deducible.
 */
public class DeducibleAdapter extends RecyclerView.Adapter<DeducibleAdapter.ViewHolder> {

  /**
   * Holds the same list object as contrato.Beneficiarios, so the rows and getItemCount follow that
   * list.
   */
  private final ArrayList<Beneficiario> mValues;
  /**
   * Used for the total text, as the bar's maximum, and to compute each beneficiary's pending
   * amount.
   */
  private final float deducibleTotal;
  private Contrato contrato;
  private OnDeducibleSelectedListener listener;

  /**
   * Constructor
   * @param contrato Contrato con los beneficiarios a mostrar
   * @param deducibleTotal valor deducible total
   */
  public DeducibleAdapter(Contrato contrato, float deducibleTotal,
                          OnDeducibleSelectedListener deducibleSelectedListener) {
    // contrato and its Beneficiarios must be non-null. The listener may be null, because the click
    // handler checks it.
    this.mValues = contrato.Beneficiarios;
    this.contrato = contrato;
    this.deducibleTotal = deducibleTotal;
    this.listener = deducibleSelectedListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.element_deducible, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    holder.beneficiary = mValues.get(position);

    holder.txtPlanDeducibleTotal.setText(holder.view.getContext()
            .getString(R.string.currency_dollar_template, deducibleTotal));
    // The maximum is the rounded total, so 1500.6 becomes 1501.
    holder.pbDeducible.setMax(Math.round(deducibleTotal));

    if (holder.beneficiary != null) {
      // The pending amount is the total minus the covered amount. With a total of 1000: covered 0
      // shows deducible_no_covered with 1000; covered 1000 gives 0 pending and shows
      // deducible_covered; covered 400 shows deducible_pending with 400 and 600. The comparison is
      // exact, so covered 999.99 still counts as pending 0.01.
      float pending = deducibleTotal - holder.beneficiary.DeducibleCubierto.floatValue();
      if (holder.beneficiary.DeducibleCubierto.floatValue() == 0f) {
        holder.txtPlanDeduciblePending.setText(holder.view.getContext()
                .getString(R.string.deducible_no_covered, deducibleTotal));
      } else if (pending == 0f) {
        holder.txtPlanDeduciblePending.setText(R.string.deducible_covered);
      } else {
        holder.txtPlanDeduciblePending.setText(holder.view.getContext()
                .getString(R.string.deducible_pending,
                        holder.beneficiary.DeducibleCubierto.floatValue(), pending));
      }

      holder.txtPlanDeducibleName.setText(holder.view.getContext()
                      .getString(R.string.name_template, holder.beneficiary.Nombres,
                              holder.beneficiary.Apellidos));

      // intValue truncates, so 400.9 sets a progress of 400. ProgressBar clamps the value to its
      // maximum.
      holder.pbDeducible.setProgress(holder.beneficiary.DeducibleCubierto.intValue());
    }

    // Must run after setProgress, because the animator reads the current progress as its end
    // value. When beneficiary is null, the bar keeps whatever progress it already has.
    animateProgess(holder);

    // Agrega listener al boton info
    holder.btn_info_deducible.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Invoca callback del listener
        if (listener!=null)
          listener.onDeducibleInfo();
      }
    });

    // Each bind builds a fresh drawable with a corner radius of 25 px and uses it as the bar's
    // background.
    GradientDrawable d = new GradientDrawable();
    d.setCornerRadius(25);

    // "IND" draws a 2 px outline in the theme's planStyle colour, and "COR" uses colorPractical.
    // Any other product leaves the drawable with no outline.
    switch (contrato.Producto) {
      case "IND":
        d.setStroke(2, holder.view.getContext().getResources().getColor(
                Common.colorTheme(holder.view.getContext(), R.attr.planStyle)));
        break;
      case "COR":
        d.setStroke(2, holder.view.getContext().getResources().getColor(
                R.color.colorPractical));
        break;
    }

    holder.pbDeducible.setBackgroundDrawable(d);

    // On API 21 and lower, and only if the progress drawable is a LayerDrawable, it is tinted with
    // LIGHTEN in the same product colour. Any exception is printed and the bind continues.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
      if (holder.pbDeducible.getProgressDrawable() instanceof LayerDrawable) {
        try {
          switch (contrato.Producto) {
            case "IND":
              holder.pbDeducible.getProgressDrawable().setColorFilter(
                      holder.view.getContext().getResources().getColor(
                              Common.colorTheme(holder.view.getContext(), R.attr.planStyle)),
                      PorterDuff.Mode.LIGHTEN);
              break;
            case "COR":
              holder.pbDeducible.getProgressDrawable().setColorFilter(
                      holder.view.getContext().getResources().getColor(
                              R.color.colorPractical), PorterDuff.Mode.LIGHTEN);
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Animates the bar's "progress" property for 2 s with deceleration. Positive progress animates
   * up from 0, so with a maximum of 1000 and progress 400 it runs 0 to 400. Zero progress animates
   * down from the maximum, running 1000 to 0.
   */
  public void animateProgess(ViewHolder holder) {
    if (holder.pbDeducible != null) {
      ObjectAnimator animator;
      if (holder.pbDeducible.getProgress()>0) {
        animator = ObjectAnimator.ofInt(holder.pbDeducible, "progress",
                0, holder.pbDeducible.getProgress());
      } else {
        animator = ObjectAnimator.ofInt(holder.pbDeducible, "progress",
                holder.pbDeducible.getMax(), holder.pbDeducible.getProgress());
      }
      animator.setDuration(2000);
      animator.setInterpolator(new DecelerateInterpolator());
      animator.start();
    }
  }

  @Override
  public int getItemCount() {
    // One row per entry in the contract's beneficiary list, nulls included.
    return mValues.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public final TextView txtPlanDeducibleName;
    public final TextView txtPlanDeducibleTotal;
    public final TextView txtPlanDeduciblePending;
    public final ProgressBar pbDeducible;
    /**
     * Not final, because onBindViewHolder replaces it for each position the holder is bound to.
     */
    public Beneficiario beneficiary;
    public final AppCompatImageButton btn_info_deducible;

    @SuppressLint("ResourceType")
    public ViewHolder(View view) {
      super(view);
      this.view = view;
      txtPlanDeducibleName = (TextView) view.findViewById(R.id.txt_plan_deducible_name);
      txtPlanDeducibleTotal = (TextView) view.findViewById(R.id.txt_plan_deducible_total);
      txtPlanDeduciblePending = (TextView) view.findViewById(R.id.txt_plan_deducible_pending);
      pbDeducible = (ProgressBar) view.findViewById(R.id.pb_deducible);
      btn_info_deducible = (AppCompatImageButton) view.findViewById(R.id.btn_info_deducible);
    }

  }

  /**
   * Disparado cuando presiono boton de informacion del deducible
   */
  public interface OnDeducibleSelectedListener {
    /**
     * Called only from a row's info button, and only when a listener was supplied.
     */
    void onDeducibleInfo();
  }
}
