package com.mediatek.mmp;
import android.util.Log;
import com.mediatek.AudioTrackInfo;
import com.mediatek.SubtitleTrackInfo;
import com.mediatek.dlna.object.ContentInputStream;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.MetaDataInfo;
import com.mediatek.mmp.util.VideoCodecInfo;
import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbFileInputStream;

public class MtkMediaPlayer
{
    private DataSource mDataSource = null;
    private InputStream mInputStream = null;
    private boolean mStreamValide = false;
    private boolean mIsReadAborting = false;

    private int mStreamReadBufferSize = 0;
    private long mStreamCurPos = 0;
    private long mStreamSize = 0;
    private int mSeekType = 3;
    // 0: normal, 1: DLNA, 2: Samba
    private int mDataSourceType = 0;

    private SubtitleTrackInfo [] mSubtitleTrackInfoArray;
    private SubtitleTrackInfo mSubtitleTrackInfo;

    private DivxDrmInfo mDivxDrmInfo;

    private VideoCodecInfo [] mVideoCodecInfoArray;
    private MetaDataInfo mMetaDataInfo;
    private AudioTrackInfo[] mAudioTrackInfoArray;
    private AudioTrackInfo mAudioTrackInfo;

    // whence: 1 = from begin, 2 = from current position, otherwise from end
    private long seekStream(int whence, long offset) {
        if (null != mDataSource && null != mInputStream) {
            if (whence == 2) {
                Log.i("MtkMediaPlayer_network", "whence == SEEK_CUR ");

                if (offset == 0) {
                    Log.i("MtkMediaPlayer_network", "offset == 0 ");
                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos = 0 1 ");
                    return mStreamCurPos;
                }

                if (offset < 0) {
                    Log.i("MtkMediaPlayer_network", "offset < 0 ");
                    try {
                        mStreamCurPos += offset;
                        if (mStreamCurPos < 0) {
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos2 = " + mStreamCurPos);
                            mStreamCurPos = 0;
                        }
                        if(mStreamValide){
                            Log.i("MtkMediaPlayer_network", "seekStream(): 1 call this.mInputStream.close()");
                            mInputStream.close();
                        }
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;

                        try{
                            mStreamCurPos = mInputStream.skip(mStreamCurPos);
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos3 = " + mStreamCurPos);
                        }catch (Exception e){
                            Log.i("MtkMediaPlayer_network", "seekStream(): Exception 1");
                            mStreamCurPos += skipStream(offset);
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos4 = " + mStreamCurPos);
                        }
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 5 " + mStreamCurPos);
                        return mStreamCurPos;
                    } catch (IOException e) {
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception 2");
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 6 " + mStreamCurPos);
                        return mStreamCurPos;
                    }
                } else
                {
                    Log.i("MtkMediaPlayer_network", "offset > 0");
                }
                try{
                    mStreamCurPos += mInputStream.skip(offset);
                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos 7 " + mStreamCurPos);
                }catch (Exception e){
                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 3");
                    mStreamCurPos += skipStream(offset);
                }
                Log.i("MtkMediaPlayer_network", "return mStreamCurPos 8 " + mStreamCurPos);
                return mStreamCurPos;
            } else if (whence == 1) {
                if (mStreamCurPos == offset) {
                    return mStreamCurPos;
                }

                if (offset > mStreamCurPos && (offset - mStreamCurPos) < (1024*1024)) {
                    if(!mStreamValide){
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;
                    }
                    try{
                        mStreamCurPos += mInputStream.skip(offset - mStreamCurPos);
                    }catch (Exception e){
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception skip");
                        mStreamCurPos += skipStream(offset);
                    }

                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos 6"+ mStreamCurPos);
                    return mStreamCurPos;
                } else {
                    try {
                        if(0 == offset)
                        {
                            Log.i("MtkMediaPlayer_network", "0 == offset");
                            if(mStreamValide){
                                Log.i("MtkMediaPlayer_network", "seekStream(): 2 call this.mInputStream.close()");
                                mInputStream.close();
                            }
                            mInputStream = mDataSource.newInputStream();
                            mStreamValide = true;
                            mStreamCurPos = 0;
                        }
                        else
                        {
                            Log.i("MtkMediaPlayer_network", "Seek backward or forward offset" + offset);
                            if(1 == mDataSourceType)
                            {
                                // DLNA streams skip relative to the current position, also backwards
                                long diff = 0;
                                diff = offset - mStreamCurPos;
                                Log.i("MtkMediaPlayer_network", "Seek backward" + diff);
                                try{
                                mInputStream.skip(diff);
                                mStreamCurPos = offset;
                                }catch (Exception e){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 4");
                                    mStreamCurPos += skipStream(offset);
                                }
                            }
                            else{
                                if(mStreamValide){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): 2 call this.mInputStream.close()");
                                    mInputStream.close();
                                }
                                mInputStream = mDataSource.newInputStream();
                                mStreamValide = true;
                                mStreamCurPos = 0;
                                try{
                                    mInputStream.skip(offset);
                                    mStreamCurPos = offset;
                                }catch (Exception e){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 4");
                                    mStreamCurPos += skipStream(offset);
                                }
                            }
                        }

                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 7 "+ mStreamCurPos);
                        return mStreamCurPos;
                    } catch (Exception e) {
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception 5");
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 8 "+ mStreamCurPos);
                        return mStreamCurPos;
                    }
                }
            } else {
                Log.i("MtkMediaPlayer_network", "whence IMTK_CTRL_PULL_SEEK_END");
                if (mStreamSize > 0 && offset < 0) {
                    if(!mStreamValide){
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;
                    }
                    long pos = mStreamSize + offset;
                    Log.i("MtkMediaPlayer_network", "seekStream(): else pos = " + pos);
                    if (pos >= mStreamCurPos && (pos - mStreamCurPos) < (1024*1024)) {
                        try{
                            mStreamCurPos += mInputStream.skip(pos - mStreamCurPos);
                        }catch (Exception e){
                            mStreamCurPos += skipStream(pos - mStreamCurPos);
                            Log.i("MtkMediaPlayer_network", "seekStream Exception 6");
                        }

                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 9 "+ mStreamCurPos);
                        return mStreamCurPos;
                    } else {
                        if(mStreamValide){
                            try {
                                Log.i("MtkMediaPlayer_network", "seekStream(): 3 call this.mInputStream.close()");
                                mInputStream.close();
                            } catch (IOException e) {
                                Log.i("MtkMediaPlayer_network", "seekStream():IOException()");
                            }
                        }

                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;

                        mStreamCurPos = 0;
                        if (pos > 0) {
                            try{
                                mStreamCurPos = mInputStream.skip(pos);
                            }catch (Exception e){
                                mStreamCurPos = skipStream(pos);
                                Log.i("MtkMediaPlayer_network", "seekStream(): Exception 7");
                            }
                        }
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 10"+ mStreamCurPos);
                        return mStreamCurPos;
                    }
                }
                Log.i("MtkMediaPlayer_network", "return mStreamCurPos 11"+ mStreamCurPos);
                return mStreamCurPos;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStream(): mDataSource==null");
        }
        return 0;
    }

    // Skips forward by reading and discarding data in chunks of at most mStreamReadBufferSize bytes.
    private long skipStream(long bytePosition) {
        long ret = 0;
        if (null != mDataSource && null != mInputStream) {
            if (bytePosition == 0) {
                return 0;
            }
            if(!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }
            if (bytePosition > (long) mStreamReadBufferSize) {
                long count = bytePosition;
                while(true) {
                    ret = readStream(mStreamReadBufferSize);
                    if (ret <= 0) {
                        return ret;
                    }
                    count -= ret;
                    if (count <= (long) mStreamReadBufferSize) {
                        break;
                    }
                }
                ret = readStream((int) count);
                if (ret > 0) {
                    count -= (long) ret;
                }
            } else {
                ret = readStream((int) bytePosition);
            }
        } else {
            Log.e("MtkMediaPlayer_network", "skipStream(): mDataSource==null");
        }
        return ret;
    }

    private long seekStreamEx(int whence, long offset) {
        if (null != mDataSource && null != mInputStream) {
            if (!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }

            if (whence == 2) {
                Log.d("MtkMediaPlayer_network", "whence == SEEK_CUR");

                if (offset == 0) {
                    Log.d("MtkMediaPlayer_network", "seekStreamEx 1 mStreamCurPos:" + mStreamCurPos);
                    return mStreamCurPos;
                }

                try {
                    if (offset > 0) {
                        mStreamCurPos += mInputStream.skip(offset);
                    } else {
                        mInputStream.skip(offset);
                        mStreamCurPos += offset;
                    }
                } catch (Exception e) {
                    Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened * !");
                    mStreamCurPos += skipStream(offset);
                    Log.d("MtkMediaPlayer_network", "seekStreamEx 2 mStreamCurPos:" + mStreamCurPos);
                }
                return mStreamCurPos;
            } else if (whence == 1) {
                Log.d("MtkMediaPlayer_network", "whence == SEEK_BEGIN");

                if (mStreamCurPos == offset) {
                    return mStreamCurPos;
                }

                try {
                    if ((offset - mStreamCurPos) > 0) {
                        mStreamCurPos += mInputStream.skip(offset - mStreamCurPos);
                    } else {
                        mInputStream.skip(offset - mStreamCurPos);
                        mStreamCurPos += (offset - mStreamCurPos);
                    }
                } catch (Exception e) {
                    Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened ** !");
                    mStreamCurPos += skipStream(offset);
                }

                Log.d("MtkMediaPlayer_network", "seekStreamEx 3 mStreamCurPos:" + mStreamCurPos);
                return mStreamCurPos;
            } else {
                if (mStreamSize > 0 && offset < 0) {
                    long pos = mStreamSize + offset;

                    try {
                        if ((pos - mStreamCurPos) > 0) {
                            mStreamCurPos += mInputStream.skip(pos - mStreamCurPos);
                        } else {
                            mInputStream.skip(pos - mStreamCurPos);
                            mStreamCurPos += (pos - mStreamCurPos);
                        }
                    } catch (Exception e) {
                        Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened *** !");
                        mStreamCurPos += skipStream(pos - mStreamCurPos);
                    }

                    Log.d("MtkMediaPlayer_network", "seekStreamEx 4 mStreamCurPos:" + mStreamCurPos);
                    return mStreamCurPos;
                }

                Log.d("MtkMediaPlayer_network", "seekStreamEx 5 mStreamCurPos:" + mStreamCurPos);
                return mStreamCurPos;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStreamEx(): mDataSource==null");
            return 0;
        }
    }

    private int getSeekType() {
        if (null != mDataSource && null != mInputStream) {
            if(1 == mDataSourceType) {
                 if (mInputStream instanceof ContentInputStream) {
                     try {
                        mSeekType = ((ContentInputStream)mInputStream).getseektype();
                     } catch (Exception e) {
                         Log.e("MtkMediaPlayer_network", "getSeekType(): call mInputStream.getseektype(), exception happened * !");
                     }
                 }
            }
            else if((2 == mDataSourceType)) {
                if (mInputStream instanceof SmbFileInputStream) {
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStream(): mDataSource==null");
            return 0;
        }
        return mSeekType;
    }

    private long timeSeekStream(long start, long pos) {
        Log.i("MtkMediaPlayer_network", "timeSeekStream Enter");
        Log.i("MtkMediaPlayer_network", "start:" + start);
        Log.i("MtkMediaPlayer_network", "pos:" + pos);

        long ret = 0;

        if (null != mDataSource && null != mInputStream) {
            if(!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }
            try{
                Log.i("MtkMediaPlayer_network", "Before call mInputStream timeskip");
                ret =((ContentInputStream)mInputStream).timeskip(start,pos);
                Log.i("MtkMediaPlayer_network", "End call mInputStream timeskip");

                if(ret != 0)
                {
                   Log.e("MtkMediaPlayer_network", "timeskip Fail. Ret: " + ret);
                }

            }catch (Exception e){
                Log.e("MtkMediaPlayer_network", "seekStream(): call mInputStream.timeskip(), exception happened * !");
                skipStream(pos);
            }

            Log.i("MtkMediaPlayer_network", "timeSeekStream Leave");
        } else {
            Log.e("MtkMediaPlayer_network", "timeSeekStream(): mDataSource==null");
            return 0;
        }

        return ret;
    }

    private void cancelRead() {
        Log.i("MtkMediaPlayer_network", "cancelRead(): Enter");

        mIsReadAborting = true;

        if(1 == mDataSourceType){
            if (mInputStream instanceof ContentInputStream) {
                try {
                    Log.i("MtkMediaPlayer_network", "DATA_SOURCE_TYPE_DLNA Cancel Reading");
                    ((ContentInputStream)mInputStream).abort();
                }catch (Exception e){
                    mIsReadAborting = false;
                    e.printStackTrace();
                }
            }
        } else if (2 == mDataSourceType) {
            if (mInputStream instanceof SmbFileInputStream) {
                try {
                    Log.i("MtkMediaPlayer_network", "DATA_SOURCE_TYPE_SAMBA Cancel Reading");
                    ((SmbFileInputStream)mInputStream).abortRead();
                }catch (Exception e){
                    mIsReadAborting = false;
                    e.printStackTrace();
                }
            }
        }

        mIsReadAborting = false;

        Log.i("MtkMediaPlayer_network", "cancelRead(): Leave");
    }

    private void closeStream() {

        Log.i("MtkMediaPlayer_network", "closeStream(): Enter");
        mStreamCurPos = 0;
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                Log.i("MtkMediaPlayer_network", "closeStream():IOException()");
            }
            mInputStream = null;
            mStreamValide = false;
        }
        Log.i("MtkMediaPlayer_network", "closeStream(): Leave");
    }

    // called from JNI
    private void setSubtitleTrackInfo(int SubtitleType,
                          int SubtitleCodeType,
                          String szSubtitleLanguage,
                          int SubtitleLanguageType) {

        Log.i("MtkMediaPlayer_network", "setSubtitleTrackInfo(): occur, called from JNI");

        mSubtitleTrackInfo = new SubtitleTrackInfo(SubtitleType,
                                                                    SubtitleCodeType,
                                                                    szSubtitleLanguage,
                                                                    SubtitleLanguageType);
    }

    private void setAllSubtitleTrackInfo(int count,
                                         int index,
                                         int SubtitleType,
                                         int SubtitleCodeType,
                                         String szSubtitleLanguage,
                                         int SubtitleLanguageType) {

        Log.i("MtkMediaPlayer_network", "setAllSubtitleTrackInfo(): occur, called from JNI");

        if (index == 0) {
            mSubtitleTrackInfoArray = new SubtitleTrackInfo[count];
        }

        mSubtitleTrackInfoArray[index] = new SubtitleTrackInfo(SubtitleType,
                                                                            SubtitleCodeType,
                                                                            szSubtitleLanguage,
                                                                            SubtitleLanguageType);
    }


    // called from JNI
     private void setAllSubtitleTrackInfo(int count,
                                         int index,
                                         int SubtitleType,
                                         int SubtitleCodeType,
                                         String szSubtitleLanguage,
                                         String szSubtitleTitle) {

        Log.i("MtkMediaPlayer_network", "setAllSubtitleTrackInfo(): occur, called from JNI");

        if (index == 0) {
            mSubtitleTrackInfoArray = new SubtitleTrackInfo[count];
        }

        mSubtitleTrackInfoArray[index] = new SubtitleTrackInfo(SubtitleType,
                                                                            SubtitleCodeType,
                                                                            szSubtitleLanguage,
                                                                            szSubtitleTitle);
    }

    private void setAllVideoCodecInfo(int count,
                                      int index,
                                      int videoframeRate,
                                      int videoWidth,
                                      int videoHeight,
                                      int numTracks,
                                      int duration,
                                      int videoCodec) {

        Log.i("MtkMediaPlayer_network", "setAllVideoCodecInfo(): occur, called from JNI");

        if (index == 0) {
            mVideoCodecInfoArray = new VideoCodecInfo[count];
        }

        mVideoCodecInfoArray[index] = new VideoCodecInfo(videoframeRate,
                                                                          videoWidth,
                                                                          videoHeight,
                                                                          numTracks,
                                                                          duration,
                                                                          videoCodec);
    }

    private void setAllAudioTrackInfo(int count,
                                      int index,
                                      int audioTrackNum,
                                      int bitRate,
                                      int totalPlayTime,
                                      int currentPlayTime,
                                      int sampleRate,
                                      int codecID,
                                      String year,
                                      String title,
                                      String album,
                                      String artist,
                                      int channelNum,
                                      String genre,
                                      String director,
                                      String copyRight,
                                      String language) {

        Log.i("MtkMediaPlayer_network", "setAllAudioTrackInfo(): occur, called from JNI");

        if (index == 0) {
            mAudioTrackInfoArray = new AudioTrackInfo[count];
        }
        mAudioTrackInfoArray[index] = new AudioTrackInfo(audioTrackNum,
                                                                        bitRate,
                                                                        totalPlayTime,
                                                                        currentPlayTime,
                                                                        sampleRate,
                                                                        codecID,
                                                                        year,
                                                                        title,
                                                                        album,
                                                                        artist,
                                                                        channelNum,
                                                                        genre,
                                                                        director,
                                                                        copyRight,
                                                                        language);
    }


    private void setAudioTrackInfo(int audioTrackNum,
                                   int bitRate,
                                   int totalPlayTime,
                                   int currentPlayTime,
                                   int sampleRate,
                                   int codecID,
                                   String year,
                                   String title,
                                   String album,
                                   String artist,
                                   int channelNum,
                                   String genre,
                                   String director,
                                   String copyRight) {

        Log.i("MtkMediaPlayer_network", "setAudioTrackInfo(): occur, called from JNI");

        mAudioTrackInfo = new AudioTrackInfo(audioTrackNum,
                                                                 bitRate,
                                                                 totalPlayTime,
                                                                 currentPlayTime,
                                                                 sampleRate,
                                                                 codecID,
                                                                 year,
                                                                 title,
                                                                 album,
                                                                 artist,
                                                                 channelNum,
                                                                 genre,
                                                                 director,
                                                                 copyRight);
    }

    private void setMetaDataInfo(int audioTrackNum,
                                 int bitRate,
                                 int totalPlayTime,
                                 int sampleRate,
                                 String year,
                                 String title,
                                 String album,
                                 String artist,
                                 int channelNum,
                                 String genre,
                                 String director,
                                 String copyRight) {

        Log.i("MtkMediaPlayer_network", "setMetaDataInfo(): occur, called from JNI");

        mMetaDataInfo = new MetaDataInfo(audioTrackNum,
                                                              bitRate,
                                                              totalPlayTime,
                                                              sampleRate,
                                                              year,
                                                              title,
                                                              album,
                                                              artist,
                                                              channelNum,
                                                              genre,
                                                              director,
                                                              copyRight);
    }


    private void setDivxDrmInfo(int m_flag,
                                int m_UseCount,
                                int m_UseLimit) {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
         mDivxDrmInfo = new DivxDrmInfo(m_flag,
                                        m_UseCount,
                                        m_UseLimit);
     }

    private void setDivxDrmInfo(int RegistrationCode_0,
                                int RegistrationCode_1,
                                int RegistrationCode_2,
                                int RegistrationCode_3,
                                int RegistrationCode_4,
                                int RegistrationCode_5,
                                int RegistrationCode_6,
                                int RegistrationCode_7,
                                int RegistrationCode_8,
                                int RegistrationCode_9,
                                int RegistrationCode_10,
                                int RegistrationCode_11,
                                int RegistrationCode_12) {

        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");

         mDivxDrmInfo = new DivxDrmInfo(RegistrationCode_0,
                                         RegistrationCode_1,
                                         RegistrationCode_2,
                                         RegistrationCode_3,
                                         RegistrationCode_4,
                                         RegistrationCode_5,
                                         RegistrationCode_6,
                                         RegistrationCode_7,
                                         RegistrationCode_8,
                                         RegistrationCode_9,
                                         RegistrationCode_10,
                                         RegistrationCode_11,
                                         RegistrationCode_12);
     }

    private void setDivxDrmInfo(int divxDRMDeactivation_0,
                                int divxDRMDeactivation_1,
                                int divxDRMDeactivation_2,
                                int divxDRMDeactivation_3,
                                int divxDRMDeactivation_4,
                                int divxDRMDeactivation_5,
                                int divxDRMDeactivation_6,
                                int divxDRMDeactivation_7,
                                int divxDRMDeactivation_8) {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
         mDivxDrmInfo = new DivxDrmInfo(divxDRMDeactivation_0,
                                         divxDRMDeactivation_1,
                                         divxDRMDeactivation_2,
                                         divxDRMDeactivation_3,
                                         divxDRMDeactivation_4,
                                         divxDRMDeactivation_5,
                                         divxDRMDeactivation_6,
                                         divxDRMDeactivation_7,
                                         divxDRMDeactivation_8);
     }

}
