package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.SplashActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;

public class AccountJobsTest extends JobTest {

    @Test
    public void firstStartOpensSignUpOrLogin() {
        launch(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(SignUpOrLoginActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
    }

    @Test
    public void storedUserLogsInAgainAndOpensTheFeed() {
        loginAs("ana", "meow123");
        app().loggedIn = false;
        launch(SplashActivity.class);
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
