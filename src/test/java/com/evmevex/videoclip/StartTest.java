package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsIntroOnceThenMainWithAllClips() {
        insertClip("aaaaaaaaaa1", "First clip", "20250101", "Chan", "1", "0");
        MainActivity main = launchToMain();
        assertEquals("[First clip]", cardTitles(main).toString());
    }
}
