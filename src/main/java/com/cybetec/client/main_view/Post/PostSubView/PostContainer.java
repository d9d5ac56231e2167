/*
 * Fills a post's container area with items, shown either as a list or grid in a RecyclerView or as
 * an auto-advancing ViewPager slider. ConType turns the container's view type into height,
 * orientation, crop, title and column settings, which are passed to the adapters. For container
 * type 31, the items come from an RSS feed whose address is the container's first name. A
 * non-empty cached list is used if there is one; otherwise the feed is downloaded, parsed, saved
 * to the cache as JSON and then shown. Containers that already hold posts, and all other types,
 * are shown at once. On the slider path, a Handler moves to the next page every handlerSecond
 * seconds.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.cybetec.client.LocalCache;
import com.cybetec.client.PostClasss.PostItem;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.new_post.Conteiner.ConPost;
import com.cybetec.client.new_post.Conteiner.ConType;
import com.cybetec.client.new_post.Conteiner.Container;
import com.cybetec.client.new_post.Conteiner.ContainerPagerAdapter;
import com.cybetec.client.new_post.Conteiner.ContainerRecyclerAdapter;
import com.cybetec.client.new_post.Conteiner.PullAndParseXML;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PostContainer {
    public static final String TAG = "PostContainer";
    Context context;
    int where;
    Long post_id;
    PostItem postItem;
    Container container;
    ConType ct;
    int height;
    boolean vertical;
    boolean crop;
    boolean title;
    int spanCount;
    RecyclerView post_container_recyler;
    LocalCache cache;
    ViewPager mViewPager;
    /**
     * The layout fields are worked out from the view type before any showPosts call, because
     * recyler() and pager() read them.
     */
    public PostContainer(Context _context, View _view, int _where, PostItem postItem, Long _post_id ) {
        context=_context;
        where=_where;
        this.postItem=postItem;
        post_id=_post_id;
        post_container_recyler=(RecyclerView) _view.findViewById(R.id.post_container_recyler);
        mViewPager=(ViewPager) _view.findViewById(R.id.post_container_pager);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its scrolling parent.
        post_container_recyler.setNestedScrollingEnabled(false);
        container=postItem.getContainer();
        ct=new ConType(context );
        cache=new LocalCache(context);
        height =ct.getHeight(container.getViewType());
        vertical =ct.isVertical(container.getViewType());
        crop=ct.isCrop(container.getViewType());
        title=ct.isTitle(container.getViewType());
        spanCount=ct.spanCount(container.getViewType());


        Log.d(TAG, "PostContainer: container.getType() "+container.getType());
        // Type 31 is the RSS case, and null conPosts means its items have not been loaded yet.
        if (container.getType()==31){
            LoopjPost loopjPost=new LoopjPost().withSsl();
            Log.d(TAG, "container.getConPosts() == null"+(container.getConPosts() == null));
            if (container.getConPosts() == null){

                // The first name is both the cache key and the feed URL, and a cache hit counts
                // only when the cached list is non-empty.
                List<ConPost> conPosts=cache.getRssCache(( String ) container.getNames().get(0));
                if(conPosts.size()>0){
                    Log.d(TAG, "from Cache: "+true);
                    container.setConPosts(conPosts);
                    showPosts();
                }else {
                    Log.d(TAG, "from Cache: "+false);
                    final String RSS_URL=( String ) container.getNames().get(0);
                    // The response body is written to a file, which is then parsed from that file.
                    loopjPost.get(RSS_URL, new FileAsyncHttpResponseHandler( context ) {
                        @Override
                        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, File file) {

                            try {
                                Log.d(TAG, "onSuccess: statusCode "+statusCode);
                                Log.d(TAG, "onSuccess: length "+file.length());
                                pullAndParseXML = new PullAndParseXML();
                                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                                XmlPullParser xmlPullParser =  xmlFactoryObject.newPullParser();
                                InputStream in_s = new FileInputStream(file);
                                // Namespace processing is off, so element names are matched as
                                // they appear in the feed.
                                xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                // Passing a null encoding leaves the parser to find the encoding
                                // from the input.
                                xmlPullParser.setInput(in_s, null);
                                pullAndParseXML.parseXML(xmlPullParser);
                                List<ConPost> conPosts=new ArrayList<>();
                                // Only what getPostList returns for the container's count is kept,
                                // shown and cached.
                                conPosts.addAll(pullAndParseXML.getPostList(container.getCount()));

                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();

                                // The list is saved under RSS_URL, the same key getRssCache reads,
                                // so the next build of this container can skip the download.
                                cache.save(RSS_URL,gson.toJson(conPosts));
                                container.setConPosts(conPosts);
                                showPosts();


                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                                Log.d(TAG, "onSuccess: XmlPullParserException "+e.toString());
                            }catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Log.d(TAG, "onSuccess: FileNotFoundException "+e.toString());
                            }

                        }

                        // A failed download is ignored, which leaves the container area empty.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {


                        }
                    });

                }
            }else {
                showPosts();
            }

        }else
            showPosts();

    }
    /**
     * Shows the container's posts in the pager for slider view types, else in the list.
     */
    void showPosts(){
        if (ct.isSlider(container.getViewType())) {
            post_container_recyler.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            pager();
        } else {
            post_container_recyler.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            recyler();
        }
    }
    String LARGE="large";
    String MIDDLE = "middle";
    String ORIGINAL = "original";
    public void recyler(){
        // A spanCount of 1 gives a single-column linear list; any other value gives a grid with
        // that many columns, for example 3.
        if (spanCount!=1){
            post_container_recyler.setLayoutManager(new GridLayoutManager(context,spanCount));
        }else {
            post_container_recyler.setLayoutManager(new LinearLayoutManager(context));
        }
        // The list adapter is given the height, while the pager adapter below gets spanCount in
        // that position instead.
        ContainerRecyclerAdapter adapter=new ContainerRecyclerAdapter(container.getConPosts(),context,height,vertical,crop,title,container.getType());
        post_container_recyler.setAdapter(adapter);
    }
    PullAndParseXML pullAndParseXML;
    public void pager(){
        // The pager gets the view type's fixed height, because a wrap-content height would not
        // size a ViewPager to its pages.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height
        ));
        ContainerPagerAdapter adapter=new ContainerPagerAdapter (container.getConPosts(),context,spanCount,vertical,crop,title,container.getType());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // currentAd follows every page change, whether from a swipe or from the timer, so
                // the next automatic step continues from the page on screen.
                currentAd = position;
                //Start the scroll Animation
                setHandler();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The timer stops when the pager leaves the window (its screen closed or its row
        // recycled) and starts again when the pager comes back.
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setHandler();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        setHandler();
    }
    /**
     * currentAd is the index of the page on screen; handlerSecond is the delay between automatic
     * page changes.
     */
    int currentAd=0;
    int handlerSecond=3;

    Handler handler;
    Runnable runnable;
    // Restarts the automatic page switching of the pager
    void setHandler(){
        // Pending callbacks on the old handler are removed before it is replaced, so earlier timer
        // steps do not keep firing alongside the new one.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        handler=new Handler();
        // With no posts, no timer is started, so an empty slider never tries to change page.
        if(container.getConPosts().size()>0){
            setRunnable();
        }
    }
    void setRunnable(){
        runnable=new Runnable() {
            @Override
            public void run() {
                setad();
                // The runnable posts itself again after each step, so paging repeats until the
                // handler's callbacks are removed.
                handler.postDelayed(this,handlerSecond*1000);
            }
        };
        handler.postDelayed(runnable,handlerSecond*1000);
    }
    void setad(){
        // The index wraps around at the last page: with 4 posts, index 3 goes back to 0, and
        // indexes 0 to 2 move up by one.
        if(currentAd>=container.getConPosts().size()-1){
            currentAd=0;
        }else {
            currentAd=currentAd+1;
        }
        try {
            // Any exception from changing the page is caught and printed, so the timer step does
            // not crash.
            mViewPager.setCurrentItem(currentAd);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
