/*
 * Plays a raw video file from the app's assets as a looping test feed for the layout renderer.
 * startReadFileThread stores the context and the two layout services, then a reader thread loads
 * the whole asset, splits it at each 0,0,0,1 start code with a KMP search, and queues every chunk
 * as an Object[] of format, bytes, offset, length, width and height. When reading finishes, a
 * codecThread calls pollRender every 33 ms. pollRender moves the head chunk to the tail and hands
 * it to onRenderTest once per selected stream, so the chunks cycle until stopReadFile clears
 * isRender.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.os.Handler;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;

public class FileUtil {

    private static volatile FileUtil fileUtil;
    private SRLog log=new SRLog(FileUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    /**
     * This is the queue capacity, and offer on a full ArrayBlockingQueue returns false, so chunks
     * after the 600th are not queued.
     */
    private int renderFps=300*2;
    private BlockingQueue<Object> mRendList=new ArrayBlockingQueue<>(renderFps);
    private Object queue[]=null;
    private Object currentRender[]=null;
    private Thread mDecodeThread;
    int count=0;
    RenderEntry renderEntry=null;
    List<RSelectOptionsExtender> selectStreams=null;
    RSelectOptionsExtender selectVideo=null;
    RTermVideoOptionsExtender selectExtender=null;
    Handler mHandler=null;
    private IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private ISRVideoUILayoutService isrVideoUILayoutService = null;
    private boolean isRender=true;
    private  int time=33;
    private String  FileName="test_540.264";
    private int Video_Width=960;
    private int Video_Height=540;
    private codecThread codec=null;


    private void codecThreadStart(){
        // The null check stops a second codecThread from starting while one exists, and
        // stopReadFile resets codec so that a later start can create a new thread.
        if(null==codec){
            codec=new codecThread();
            codec.start();
        }
    }

    public class codecThread extends Thread{
        @Override
        public void run() {
            try {
                while(isRender){
                    // Goes through the singleton and passes the services stored by
                    // startReadFileThread; an exception from pollRender or an interrupt ends the
                    // loop.
                    FileUtil.getInstance().pollRender(isrLayoutBusinessService, isrVideoUILayoutService);
                    Thread.sleep(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Builds the KMP prefix table, where lps[i] is the length of the longest proper prefix of ps
     * that is also a suffix of ps[0..i]. For {0,0,0,1} it gives [0,1,2,0]: the zeros extend len to
     * 1 and then 2, then the 1 fails against ps[2] and ps[1], and len falls back through lps[1]=1
     * and lps[0]=0 to 0. ps must be non-empty, because lps[0] is written unconditionally.
     */
    private int[] computeLspTable(byte[] ps) {
        int[] lps = new int[ps.length];
        int len = 0;
        lps[0] = 0;
        // for 循环从右边开始比较
        for (int i = 1; i < ps.length; i++) {
            // 如果(最右端字符的字符值 不等于 [最长前缀表达式长度]的字符值)
            // len长度一直减小到0 或者 匹配成功
            while (len > 0 && ps[i] != ps[len]) {
                len = lps[len - 1];
            }
            // 如果等于[最长前缀表达式长度]的字符值，则len加1
            if (ps[i] == ps[len]) {
                len++;
            }
            lps[i] = len;
        }
        return lps;
    }

    /**
     * Searches buffer from s up to but not including e. Returns the start index of the first full
     * match that ends before e, or -1.
     */
    public int KMPMatch(byte[] ps, byte[] buffer, int s, int e) {
        // 获取模式串的长度
        int pl = ps.length;
        // 获取最长前缀表达式
        int[] lps = computeLspTable(ps);
        // 逐个匹配
        int j = 0;
        // j counts the pattern bytes matched so far, and on a mismatch it falls back through lps,
        // so i never moves backward. With bytes 0,0,0,1 at indexes 10 to 13, j reaches 4 at i=13
        // and 13-4+1=10 is returned.
        for (int i = s; i < e; i++) {
            // 在非首位匹配失败的情况下，移动游标
            while (j > 0 && buffer[i] != ps[j])
                j = lps[j - 1];
            // 逐个匹配成功，让模式串游标向右移动
            if (buffer[i] == ps[j]) {
                j++;
                // 模式串匹配完成
                if (j == pl)
                    return i - j + 1;
            }
        }
        return -1;
    }

    public static FileUtil getInstance() {

        if (fileUtil == null) {
            synchronized (FileUtil.class) {
                if (fileUtil == null) {
                    fileUtil = new FileUtil();
                }
            }
        }
        return fileUtil;
    }


    /**
     * For a ByteArrayInputStream, available() is the number of unread bytes, so a single read
     * fills the array; other streams are copied in 1024-byte blocks until read returns -1.
     */
    public byte[] getBytes(InputStream is) throws IOException {
        if (is instanceof ByteArrayInputStream){
            byte[] bytes=new byte[is.available()];
            is.read(bytes,0,bytes.length);
            return bytes;
        }else {
            int buf_size =1024;
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[buf_size];
            int len = -1;
            while ((len = is.read(buffer, 0, buf_size)) != -1) {
                bOut.write(buffer, 0, len);
            }
            return bOut.toByteArray();
        }
    }

    public BlockingQueue<Object> getRendList() {
        return mRendList;
    }

    public int getRenderFps() {
        return renderFps;
    }

    /**
     * Reads the header byte that follows a 4-byte start code, so b needs at least five bytes. For
     * the 264 format the low five bits must equal 7 (0x67 & 0x1f = 7 gives true); otherwise bits 1
     * to 6 must equal 32 ((0x40 & 0x7e) >> 1 = 32).
     */
    public boolean isTestIdir( int formatType,byte[] b) {
        if (formatType == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()) {
            if ((b[4] & 0x1f) == 7) {
              return true;
            } else
                return false;
        } else {
            int testt = (b[4] & 0x7e) >> 1;
            if (32 == testt) {
             return true;
            } else
                return false;
        }
    }

    public void pollRender(IRtcLayoutBusinessService isrLayoutBusinessService, ISRVideoUILayoutService isrVideoUILayoutService) {
       // Takes the head chunk and puts it back at the tail, so the queue keeps its contents and
       // playback loops through the file.
       currentRender= (Object[]) mRendList.poll();
       mRendList.offer(currentRender);
        if(null!=currentRender){
            count++;

            int width=(Integer) currentRender[4];
            int height=(Integer) currentRender[5];

            // isrLayoutBusinessService is dereferenced unconditionally, so it must be non-null; a
            // null stream list only skips delivery.
            selectStreams = isrLayoutBusinessService.getSdkSelectStreams();
            int streamssize = selectStreams != null ? selectStreams.size() : 0;
            for (int i = 0; i < streamssize; i++) {
                selectVideo = selectStreams.get(i);
                if (selectVideo != null) {
                    // One RenderEntry is reused for every stream and every call, and every stream
                    // receives the same chunk. When a stream has no term source, the term and
                    // video ids from the previous stream stay in the entry.
                    if (renderEntry == null) {
                        renderEntry = new RenderEntry();
                    }
                    selectExtender = selectVideo.getTermsrcid();
                    if (selectExtender != null) {
                        renderEntry.setTermId(selectExtender.getTermid());
                        renderEntry.setVideoId(selectExtender.getVideoid());
                    }
                    renderEntry.setY((byte[]) currentRender[1]);
                    renderEntry.setOffset((int)currentRender[2]);
                    renderEntry.setLength((int)currentRender[3]);
                    renderEntry.setWidth((int)currentRender[4]);
                    renderEntry.setHeight((int)currentRender[5]);
                    if (isrVideoUILayoutService != null) {
                        isrVideoUILayoutService.onRenderTest(renderEntry);
                    }
                }
            }
        }
        if(mRendList.size()>renderFps){
            currentRender=(Object[]) mRendList.poll();
            mRendList.clear();
            mRendList.offer(currentRender);
        }

        currentRender=null;

    }

    public void putRenderCallBack(int mFormatType,byte[] by, int offset, int len, int width, int height) {
        // Packs the arguments in the order pollRender unpacks them: 0 format, 1 bytes, 2 offset, 3
        // length, 4 width, 5 height.
        queue=new Object[]{mFormatType,by, offset, len, width, height};
        mRendList.offer(queue);
        queue=null;
    }

    public boolean readFile( Context mContext,String FileName,int Video_Width,int Video_Height) {
        byte[] buffer=null;
        InputStream mInputStream = null;
        try {
            mInputStream = mContext.getAssets().open(FileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] start ={0,0,0,1};
        try {
            buffer = FileUtil.getInstance().getBytes(mInputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Each chunk runs from one start code up to the next and includes its own leading 0,0,0,1.
        // The search starts two bytes past currentPosition so that the start code at
        // currentPosition is not found again; finding it would give a zero length and no progress.
        // For 50 bytes with start codes at 0 and 20, the chunks are [0,20) and [20,50). The last
        // chunk ends at the buffer end because no further match is found.
        int end = buffer.length;
        int currentPosition = 0;
        int nextPosition = 0;
        while (end != 0 && currentPosition < end) {
            nextPosition = FileUtil.getInstance().KMPMatch(start,buffer, currentPosition+2, end);
            if (nextPosition == -1 ) {
                nextPosition = end;
            }
            int len = nextPosition - currentPosition;
            ByteBuffer buff= ByteBuffer.allocate(len);
            buff.put(buffer,currentPosition,len);

            // Every chunk is queued with format value 100 and the configured frame size, and
            // readFile returns true whenever it finishes without throwing.
            putRenderCallBack(100,buff.array(),0,len, Video_Width, Video_Height);
            buff.clear();
            currentPosition = nextPosition;

        }
        return true;

    }

    /**
     * The services are stored before the reader thread starts, and codecThread starts only after
     * reading completes, so pollRender sees them set.
     */
    public void startReadFileThread(Context mContext,Handler mHandler,IRtcLayoutBusinessService isrLayoutBusinessService,ISRVideoUILayoutService isrVideoUILayoutService){
        this.mHandler=mHandler;
        this.mContext=mContext;
        this.isrLayoutBusinessService=isrLayoutBusinessService;
        this.isrVideoUILayoutService=isrVideoUILayoutService;
        mDecodeThread = new Thread(new readFileThread());
        mDecodeThread.start();
    }

    public void stopReadFile(){
        // The codecThread loop ends after its current sleep; the queued chunks remain in the
        // queue.
        isRender=false;
        codec=null;
    }

    public  class  readFileThread implements  Runnable{
        private readFileThread() {
        }

        @Override
        public void run() {
            try {
                // Set before reading, so that a start after stopReadFile lets the new codecThread
                // loop.
                isRender=true;
                if (FileUtil.getInstance().readFile(mContext, FileName, Video_Width,Video_Height)){
                    codecThreadStart();
                    }
            } catch (Exception e) {
            }
        }
    }

}
