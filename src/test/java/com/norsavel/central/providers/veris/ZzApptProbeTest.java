package com.norsavel.central.providers.veris;

import android.os.Bundle;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.*;

@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class ZzApptProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainActivity main = signInAna();
        PrestadorEspecial p = new com.google.gson.Gson().fromJson("{\"NombreComercial\":\"Centro Médico Vitalis Norte\",\"CodigoCiudad\":1,\"Ciudad\":\"Quito\",\"CodigoCadenaCentroMedico\":1,\"PermiteSolicitarCitas\":true}", PrestadorEspecial.class);
        Bundle args = new Bundle();
        args.putParcelable("provider", p);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, FilterFragment.newInstance(args, main.getCurrentContract().Beneficiarios.get(0), ScreenFlow.MEDICAL_CENTER_DOCTOR)).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("PROBE " + texts(main.findViewById(R.id.content)));
        choose(main, 0, "Quito");
        choose(main, 1, "Medicina General");
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("PROBE " + texts(main.findViewById(R.id.content)));
        click(main.findViewById(R.id.btn_search));
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("PROBE " + content(main) + texts(main.findViewById(R.id.content)));
        System.out.println("PROBE " + backend.calls());
    }
}
