/*
 * Tests the share target. share builds an ACTION_SEND text intent and runs ReceiverActivity on it.
 * The activity stores the clip at once with its title and today's date, then finishes. Channel and
 * thumbnail are filled in later from the local server.
 */
package com.evmevex.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.db.vo.TbVideoClipDataVO;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReceiverTest extends AppTestBase {

    /**
     * The subject supplies the title, taken from between the quotes when there are quotes, and the
     * text supplies the link.
     */
    private static ReceiverActivity share(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        return Robolectric.buildActivity(ReceiverActivity.class, intent).setup().get();
    }

    @Test
    public void sharedLinkIsStoredWithItsTitleThenThumbnailAndChannel() {
        server.addVideo("abcdefghijk", "Cat video", "Cat channel", "https://www.youtube.com/c/cats");
        ReceiverActivity receiver = share("Watch 'Cat video' on YouTube", "https://youtu.be/abcdefghijk");

        assertEquals("VideoClip - Clip saved.", latestToast());
        assertTrue(receiver.isFinishing());
        TbVideoClipDataVO clip = storedClip("abcdefghijk");
        assertEquals("Cat video", clip.title);
        assertEquals(CommUtil.getNowDate(), clip.date);
        assertEquals("0", clip.favorite);

        // Channel, channel link and thumbnail arrive after the toast, so the test polls until both
        // the channel and the thumbnail flag "1" are stored.
        waitFor(() -> "Cat channel".equals(storedClip("abcdefghijk").author_name)
                && "1".equals(storedClip("abcdefghijk").thumbnail));
        clip = storedClip("abcdefghijk");
        assertEquals("https://www.youtube.com/c/cats", clip.author_url);
        // The first two bytes are the JPEG start marker, so the stored blob is the image data
        // itself.
        assertEquals((byte) 0xFF, clip.thumbnail_blob[0]);
        assertEquals((byte) 0xD8, clip.thumbnail_blob[1]);
    }

    @Test
    public void theSameVideoAgainIsAlreadyRegistered() {
        share("Watch 'Cat video' on YouTube", "https://youtu.be/abcdefghijk");
        // Sharing the same id again leaves one row and only shows a toast.
        share("Watch 'Cat video' on YouTube", "https://youtu.be/abcdefghijk");
        assertEquals("VideoClip - This clip is already registered.", latestToast());
        assertEquals(1, storedClips().size());
    }

    @Test
    public void watchLinkIsStoredByItsIdAndSubjectWithoutQuotesIsTheTitle() {
        share("A subject without quotes", "https://www.youtube.com/watch?v=abcdefghijk");
        assertEquals("A subject without quotes", storedClip("abcdefghijk").title);
    }

    @Test
    public void textThatIsNotAYouTubeLinkStoresNothing() {
        // A link that is not a YouTube link gives no id, so no row is written.
        share("Watch 'Cat video'", "https://vimeo.com/12345");
        assertEquals(0, storedClips().size());
    }
}
