package com.dalteza.fusionapplication.feature.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalteza.backend.BackendServer;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceItem;
import com.dalteza.fusionapplication.data.VolleyManager;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse;
import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;
import com.dalteza.fusionapplication.data.model.response.poll.pollResults.PollResults;
import com.dalteza.fusionapplication.data.repository.PollRepository;
import com.dalteza.fusionapplication.feature.ContentBackend;
import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POLL-01/02 as PollsView joins them: presenter, interactor and PollRepository against the backend
 * stand-in (poll 1: single choice, results shown, may be dismissed; poll 2: one or two answers).
 */
@RunWith(RobolectricTestRunner.class)
public class PollsPresenterTest {

    private BackendServer server;
    private FakeScreen screen;
    private PollsPresenter presenter;

    @Before
    public void setUp() {
        server = ContentBackend.INSTANCE.start();
        screen = new FakeScreen();
        presenter = showPolls(screen);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PollsPresenter showPolls(FakeScreen screen) {
        PollsInteractor interactor = new PollsInteractor(new PollRepository());
        PollsPresenter presenter = new PollsPresenter(screen, interactor);
        interactor.setOnCallbackListener(presenter);
        BuildingDataModel building = new BuildingDataModel();
        building.pollsEnabled = true;
        presenter.onViewCreated(building, ContentBackend.INSTANCE.signIn().getCbreConfig().getUserDetails());
        ContentBackend.INSTANCE.waitUntil(() -> screen.banner != null);
        return presenter;
    }

    private static List<MultiChoiceItem> select(List<MultiChoiceItem> items, int... indexes) {
        for (int index : indexes) {
            items.get(index).selected = true;
        }
        return items;
    }

    @Test
    public void answeringThePollShowsTheResultsWithTheChosenAnswer() {
        assertEquals(1, screen.banner.id);
        assertEquals(1, screen.csat.id);

        presenter.onAnswerNowClicked();
        assertEquals(3, screen.answers.size());
        presenter.onSubmitBtnClicked(select(screen.answers, 1));
        ContentBackend.INSTANCE.waitUntil(() -> screen.results != null);

        // Seeded votes 3/5/1 plus this one for Tacos.
        PollResultsViewModel shown = screen.results;
        assertEquals(Arrays.asList(1, 2, 3), shown.ids);
        assertEquals(Arrays.asList("30% Ramen", "60% Tacos", "10% Salad bowl"), shown.labels);
        assertEquals(Arrays.asList(2), shown.selectedAnswerIds);
    }

    @Test
    public void maybeLaterDismissesQuietlyAndTheNextPollAsksForOneOrTwoAnswers() {
        AtomicInteger finished = new AtomicInteger();
        VolleyManager.getSharedInstance().getRequestQueue().addRequestFinishedListener(request -> finished.incrementAndGet());
        presenter.onMaybeLaterClicked();
        assertTrue(screen.maybeLater);
        ContentBackend.INSTANCE.waitUntil(() -> finished.get() == 1);
        assertNull(screen.thankYou);
        assertNull(screen.results);
        assertFalse(screen.postError);

        FakeScreen next = new FakeScreen();
        PollsPresenter second = showPolls(next);
        assertEquals(2, next.banner.id);
        second.onAnswerNowClicked();
        second.onAnswerSelected(next.answers);
        assertFalse(next.submitEnabled);
        second.onAnswerSelected(select(next.answers, 0, 2));
        assertTrue(next.submitEnabled);
        second.onAnswerSelected(select(next.answers, 1));
        assertFalse(next.submitEnabled);
    }

    @Test
    public void aSingleChoiceCanAlwaysBeSentAndARefusedAnswerClosesTheSheetWithAnError() {
        presenter.onAnswerNowClicked();
        presenter.onAnswerSelected(screen.answers);
        assertTrue(screen.submitEnabled);

        presenter.onSubmitBtnClicked(select(screen.answers, 0));
        ContentBackend.INSTANCE.waitUntil(() -> screen.results != null);
        // The server takes one answer per user and poll.
        presenter.onSubmitBtnClicked(screen.answers);
        ContentBackend.INSTANCE.waitUntil(() -> screen.postError);
        assertTrue(screen.dismissed);
    }

    @Test
    public void resultsDropTheZeroIdEntryAndCountOnlyTheByCountDataset() {
        PollResults reply = new Gson().fromJson("{\"labels\":[\"None\",\"Soup\",\"Salad\"],\"id\":[0,1,2],"
                + "\"datasets\":[{\"label\":\"By Percentage\",\"data\":[10,60,30]},{\"label\":\"by count\",\"data\":[7,3,1]}]}", PollResults.class);

        presenter.onPostQuestionAnswersSuccess(reply, false);

        assertEquals(Arrays.asList(1, 2), screen.results.ids);
        assertEquals(Arrays.asList("75% Soup", "25% Salad"), screen.results.labels);
        assertEquals(0.75f, screen.results.percentages.get(0), 0.0001f);
    }

    private static class FakeScreen implements PollsPresenter.Screen {
        PollQuestionResponse banner;
        PollQuestionResponse thankYou;
        CsatQuestionResponse csat;
        List<MultiChoiceItem> answers;
        PollResultsViewModel results;
        boolean submitEnabled;
        boolean maybeLater;
        boolean dismissed;
        boolean postError;

        @Override public void handleMaybeLaterClicked() { maybeLater = true; }
        @Override public void hidePollBanner() { }
        @Override public void showPollBanner(PollQuestionResponse question) { banner = question; }
        @Override public void displayAnswers(PollQuestionResponse question, List<MultiChoiceItem> answers, int minAnswers, int maxAnswers) { this.answers = answers; }
        @Override public void enableAnswerSubmitButton(boolean enable) { submitEnabled = enable; }
        @Override public void displayPollResults(PollResultsViewModel poll) { results = poll; }
        @Override public void dismissPollBottomSheetDialog() { dismissed = true; }
        @Override public void handleCsatQuestions(CsatQuestionResponse csat) { this.csat = csat; }
        @Override public void showPostPollAnswersError() { postError = true; }
        @Override public void showThankYouNote(PollQuestionResponse currentQuestion) { thankYou = currentQuestion; }
        @Override public void showPollBottomSheetDialog() { }
    }
}
