package com.norsavel.central.enrollment;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

import org.junit.Test;

public class ZzEnrollScratchTest extends AppTest {
    @Test
    public void a() throws Exception {
        EnrollmentTest.newBroadcasts();
        signIn("C", EnrollmentTest.MEMBER, EnrollmentTest.PASSWORD);
    }

    @Test
    public void b() throws Exception {
        EnrollmentTest.newBroadcasts();
        MainActivity main = signIn("C", EnrollmentTest.MEMBER, EnrollmentTest.PASSWORD);
        ArrayOfContrato c = CacheManager.getInstance(main).getPreference("preference-contract", ArrayOfContrato.class);
        System.out.println("DBGc " + c);
        try { main.setContracts(c); } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
