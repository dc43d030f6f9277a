/*
 * Shows the full profile of one provider held as a PrestadorCompleto. newInstance stores the
 * provider in the fragment arguments under the key "provider", onCreate reads it back into the
 * field, and onCreateView uses it to hide rows whose data is empty and fill the text views. The
 * academic titles text is built in two passes: the general degree is written first, then the
 * specialty degree is either appended to it or written alone. onCreateView reads provider fields
 * directly, so the fragment has to be created through newInstance or given the same argument.
 */
package com.norsavel.central.providers.doctors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import org.joda.time.format.DateTimeFormat;

public class DoctorProfileFragment extends BaseFragment {

    /**
     * Set only in onCreate from the arguments; it stays null if the fragment was built without
     * arguments.
     */
    private PrestadorCompleto provider;

    /**
     * The Parcelable goes into the arguments Bundle rather than a field, so the platform can give
     * it back when it recreates the fragment.
     */
    public static DoctorProfileFragment newInstance(PrestadorCompleto provider) {
        DoctorProfileFragment fragment = new DoctorProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable("provider", provider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and then provider is
        // never set.
        if (getArguments() != null) {
            provider = getArguments().getParcelable("provider");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_profile, container, false);

        // Rows are hidden rather than left blank, while the matching text views below are still
        // filled even when hidden.
        if (StringUtils.isEmpty(provider.Nacionalidad)) {
            view.findViewById(R.id.row_nationality).setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(provider.CargosDestacados)) {
            view.findViewById(R.id.row_principal_jobs).setVisibility(View.GONE);
        }

        // The academic label is hidden only when neither degree is complete; a degree counts as
        // complete when its title, university and place are non-empty and its date is non-null, so
        // one complete degree keeps the label.
        if ((StringUtils.isEmpty(provider.TituloGeneral) ||
                StringUtils.isEmpty(provider.UniversidadTituloGeneral) ||
                StringUtils.isEmpty(provider.LugarTituloGeneral) ||
                provider.FechaTituloGeneral == null) &&
                (StringUtils.isEmpty(provider.TituloEspecialidad) ||
                        StringUtils.isEmpty(provider.UniversidadTituloEspecialidad) ||
                        StringUtils.isEmpty(provider.LugarTituloEspecialidad) ||
                        provider.FechaTituloEspecialidad == null)
                ) {
            view.findViewById(R.id.lbl_profile_academic).setVisibility(View.GONE);
        }


        ((TextView) view.findViewById(R.id.txt_doctor_nationality)).setText(provider.Nacionalidad);
        ((TextView) view.findViewById(R.id.txt_doctor_outstanding_positions)).setText(provider.CargosDestacados);
        ((TextView) view.findViewById(R.id.txt_doctor_qualification)).setText(provider.Ranking.toString());

        // Records whether the general degree was written, so the specialty step knows whether to
        // append or replace.
        Boolean added = false;

        // The same four-part completeness test as the label check, so text is written only for a
        // degree that is complete.
        if (
                StringUtils.isNotEmpty(provider.TituloGeneral) &&
                        StringUtils.isNotEmpty(provider.UniversidadTituloGeneral) &&
                        StringUtils.isNotEmpty(provider.LugarTituloGeneral) &&
                        provider.FechaTituloGeneral != null
                ) {
            ((TextView) view.findViewById(R.id.txt_doctor_titles)).setText(
                    getString(
                            R.string.line_break_template,
                            provider.TituloGeneral,
                            (StringUtils.isEmpty(provider.UniversidadTituloGeneral)) ? "" : provider.UniversidadTituloGeneral,
                            (StringUtils.isEmpty(provider.LugarTituloGeneral)) ? "" : provider.LugarTituloGeneral,
                            (provider.FechaTituloGeneral == null) ? "" : DateTimeFormat.forPattern("dd/MM/yyyy").print(provider.FechaTituloGeneral)
                    )
            );
            // Set only after the general degree text is in the view, which the secondary template
            // below reads back.
            added = true;
        }

        // With both degrees complete the view ends up holding the general text followed by the
        // specialty; with only the specialty, line_break_template is used for it alone, and with
        // neither, txt_doctor_titles keeps its layout text.
        if (
                StringUtils.isNotEmpty(provider.TituloEspecialidad) &&
                        StringUtils.isNotEmpty(provider.UniversidadTituloEspecialidad) &&
                        StringUtils.isNotEmpty(provider.LugarTituloEspecialidad) &&
                        provider.FechaTituloEspecialidad != null
                ) {
            // The secondary template takes the current view text as its first argument, so it has
            // to run after the general degree was set above.
            if (added) {
                ((TextView) view.findViewById(R.id.txt_doctor_titles)).setText(
                        getString(
                                R.string.line_break_template_secondary,
                                ((TextView) view.findViewById(R.id.txt_doctor_titles)).getText().toString(),
                                provider.TituloEspecialidad,
                                provider.UniversidadTituloEspecialidad,
                                provider.LugarTituloEspecialidad,
                                DateTimeFormat.forPattern("dd/MM/yyyy").print(provider.FechaTituloEspecialidad)
                        )
                );
            } else {
                ((TextView) view.findViewById(R.id.txt_doctor_titles)).setText(
                        getString(
                                R.string.line_break_template,
                                provider.TituloEspecialidad,
                                provider.UniversidadTituloEspecialidad,
                                provider.LugarTituloEspecialidad,
                                DateTimeFormat.forPattern("dd/MM/yyyy").print(provider.FechaTituloEspecialidad)
                        )
                );
            }
        }
        return view;
    }

}
