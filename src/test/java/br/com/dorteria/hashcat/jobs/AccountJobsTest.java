package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.SplashActivity;

public class AccountJobsTest extends JobTest {

    @Test
    public void firstStartOpensSignUpOrLogin() {
        launch(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(SignUpOrLoginActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
    }
}
