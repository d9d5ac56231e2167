package com.cybetec.client.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    @Test
    public void linkTypesDecideHowShowUrlOpensALink() {
        assertEquals(Integer.valueOf(1001), UrlHelper.urlType("https://www.youtube.com/watch?v=2ugfbtI_nwY"));
        assertEquals(Integer.valueOf(1002), UrlHelper.urlType("https://cybetec.com/post/12"));
        assertEquals(Integer.valueOf(1000), UrlHelper.urlType("https://example.org/post/12"));
        assertEquals(Integer.valueOf(1000), UrlHelper.urlType("not a url"));
    }

    @Test
    public void youtubeIdsComeOutOfEachLinkForm() {
        assertEquals("2ugfbtI_nwY", UrlHelper.urltoYoutubeVideoId("https://m.youtube.com/watch?v=2ugfbtI_nwY&t=5"));
        assertEquals("2ugfbtI_nwY", UrlHelper.urltoYoutubeVideoId("https://youtu.be/2ugfbtI_nwY?feature=share"));
        assertEquals("2ugfbtI_nwY", UrlHelper.urltoYoutubeVideoId("2ugfbtI_nwY"));
        assertEquals("https://youtu.be/2ugfbtI_nwY", UrlHelper.youtubeVideoIdtoUrl("https://www.youtube.com/watch?v=2ugfbtI_nwY"));
    }
}
