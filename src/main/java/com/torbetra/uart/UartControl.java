/*
 * Holds the single serial link to the radio and the state it shares with RadioConfigTask. Callers
 * open the port at the stored baud rate, read with the isRead-gated read methods and write lines.
 * The radio configuration methods store their parameters in package-visible fields, clear isRead
 * and queue a task, which then drives the port through readInn, writeLine and ackRespense.
 * ackRespense and ackRespenseRadioId poll readInn into the shared mDataBuffer until an OK reply
 * appears or ten seconds pass.
 */
package com.torbetra.uart;

import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;
import com.torbetra.util.TaskManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uart数据控制类
 */
public class UartControl {

	public static final int WAIT_DATA_TIME = 1000 * 10;//接收数据超时时间
	
	/**单例*/
	private static volatile UartControl mUartControl;
	private OnUartListener mOnUartListener;
	
	/**
	 * Null while the port is closed; the read and write methods here treat null as an idle port
	 * and do nothing.
	 */
	SerialPort mSerialPort;
	/**
	 * Read only by the next openSerialPort; changing it does not affect a port that is already
	 * open.
	 */
	private int mBaudrate = 9600;
	
	byte[] ack = new byte[128];
		
	/**
	 * mDataBuffer is cleared before appending once it holds more than 80 percent of this, that is
	 * 9831 bytes or more, which caps its growth.
	 */
	private static int DATA_BUFFER = 1024 * 12;
    
	private static final String TAG = "=pwl===";
	private static final int TIME_INTERVAL = 10;//sleep时间间隔
	
	/**
	 * Set to 1 for master and 2 for slave by the radioConfig methods, and -1 until either runs.
	 * ConfigModelStr is the label passed back to OnSetRadioListener.
	 */
	int ConfigModel = -1;
	String ConfigModelStr = "";
	
	/**
	 * Cleared while a configuration task owns the port, so the public read methods return 0 or
	 * null. RadioConfigTask.onUIThread sets it back; readInn ignores it.
	 */
	boolean isRead = true;//是否读取数据
	
	/**
	 * Accumulates reply bytes across polling rounds, so an OK split over two reads still matches;
	 * both ack methods clear it on success.
	 */
	private List<Byte> mDataBuffer;
	
	private UartControl(){
		List<Byte> mBuffer = new ArrayList<Byte>();
		mDataBuffer = new ArrayList<Byte>(mBuffer);
	}
	
	/**
	 * 单例方法，返回UartControl instance
	 * @return UartControl instance
	 */
	public static UartControl getUartControl(){
		// Double-checked locking on the volatile field builds one instance even when threads race
		// on first use.
		if(mUartControl == null){
			synchronized (UartControl.class) {
				if(mUartControl == null){
					mUartControl = new UartControl();
				}
			}
		}
		return mUartControl;
	}

    /**
     * 打开串口
     */
    public void openSerialPort(){
        try {
        	// An existing port is not closed here, so callers close first. On IOException the
        	// assignment is skipped and mSerialPort keeps its previous value, which is null after
        	// closeSerialPort.
        	mSerialPort = new SerialPort(new File("/dev/ttyMT0"), mBaudrate,0);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	
    /**
     * 设置串口波特率
     * @param baudrate 波特率
     */
    public void setBaudrate(int baudrate){
    	this.mBaudrate = baudrate;
    }
    
    /**
     * 关闭串口
     */
    public void closeSerialPort(){
    	// Clearing the flag as well as the field makes any other holder of this SerialPort see it
    	// as disconnected, so its reads return 0 and its writes do nothing.
    	if(mSerialPort != null){
    		mSerialPort.close();
    		mSerialPort.setConnected(false);
    		mSerialPort = null;
    	}
    }
    
    /**
     * 获取串口
     * @return 串口
     */
    public SerialPort getSerialPort(){
    	return mSerialPort != null?mSerialPort:null;
    }
    
    /*
     * 
     *功能：设置GPIO98高低 
     *参数：true为低电平 
     *返回值：成功为true，不成功为false 
     */
    public boolean gpioConfig(boolean on){
    	return on?SerialPort.SETGPIO98LOW():SerialPort.SETGPIO98HIGH();
    }
    
    /**
     * 
     *功能：设置GPIO96高低 
     *参数：true为低电平 
     *返回值：成功为true，不成功为false 
     */
    public boolean gpioPower(boolean on){
    	
    	return on?SerialPort.SETGPIO96LOW():SerialPort.SETGPIO96HIGH();
    }
    
    public boolean isConnected(){
    	return mSerialPort != null?mSerialPort.isConnected():false;
    }
    
    public void write(byte[] buffer,int length){
    	try {
			if(mSerialPort != null){
				L.i("serial_port.write::" + new String(buffer));
				mSerialPort.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns the byte count reported as available before reading, capped at count, not what the
     * read call returned. It returns 0 when reading is suspended, the port is null or nothing is waiting.
     * The listener receives that same count.
     */
    public int read(byte[] buffer,int offset,int count){
    	int readlen = 0;
    	if(isRead){
	    	try {
			if(mSerialPort == null){
				L.i("UartControl mSerialPort is null::" + readlen);
				return readlen;
			}
			
			readlen = mSerialPort.getAvailableByte();
			if(readlen <= 0){
	    		return readlen;
	    	}
			
			if(readlen > count){
				readlen = count;
			}
			L.i("UartControl read2::len==" + readlen);
			mSerialPort.read(buffer, offset, count);
			
			} catch (IOException e) {
				e.printStackTrace();
				L.i("UartControl read3::e==" + e);
			}
			
			if(mOnUartListener != null){
				L.i("UartControl read4::len==" + readlen);
				if(readlen > 0){
					L.i("UartControl serial_port.read5::" + new String(buffer,0,readlen));
					mOnUartListener.onReceive(buffer,readlen);
				}
	    	}
    	}
    	return readlen;
    }

	/**
	 * 读取指定长度串口数据
	 * @param data 字符数组
	 * @param offset 偏移位置
	 * @param len 读取长度
	 * @return 读取字符串
	 */
	public int read(char[] data, int offset, int len){
		// Returns 0 when reading is suspended, when the port is null or when an IOException
		// occurs. Otherwise it returns the count from SerialPort.read, which can be -1 at end of
		// stream.
		if(isRead){
			try {
				if(mSerialPort != null){
					L.i("serial_port.read1::");
					len = mSerialPort.read(data, offset, len);
				}else{
					return 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
		}else{
			return 0;
		}
		return len;
	}
	
	/**
	 * 读取端口中的已经存在的数据
	 * @return 串口中的存在的数据
	 */
	public String readExisting(){
		
		if(isRead){
			try {
				if(mSerialPort != null){
					L.i("serial_port.read1::");
					return mSerialPort.readExisting();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 写入指定字符串
	 * @param data需要写入的字符串
	 */
	public void writeLine(String data){
		try { 
			if(mSerialPort != null){
				L.i("serial_port.writeLine::" + data);
				mSerialPort.writeLine(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	 
	/**
	 * The fields are set before the task is queued because the task reads them on its background
	 * thread. Power is compared exactly against 0.1, 0.2, 0.5, 1 and 2, which give 20, 23, 27, 30
	 * and 33; any other value, such as 1.5, falls back to 30.
	 */
	public void radioConfigToMaster(String mid,int arbaudrate,double power){
		mId = mid;
		mArBaudrate = arbaudrate;
		ConfigModel = 1;
		ConfigModelStr = "ConfigMaster";
		isRead = false;	
		
		 //0.1 0.2 0.5 1 2
		if(0.1 == power){
			mPower = 20;
		}else if(0.2 == power){
			mPower = 23;
		}else if(0.5 == power){
			mPower = 27;
		}else if(1 == power){
			mPower = 30;
		}else if(2 == power){
			mPower = 33;
		}else{
			mPower = 30;
		}
		
		TaskManager.getInstance().addListener(new RadioConfigTask(this));
	}
	
	public void radioConfigToSlave(String mid,int arbaudrate){
		mId = mid;
		mArBaudrate = arbaudrate;
		ConfigModel = 2;
		ConfigModelStr = "ConfigSlave";
		isRead = false;
		
		// -1 tells RadioConfigTask to skip the ATS108 command.
		mPower = -1;
		TaskManager.getInstance().addListener(new RadioConfigTask(this));
	}
	 
	public void getRadioId(){
		// Reading is suspended here, as in the configuration methods, before SetRadioTask is
		// queued.
		isRead = false;
		TaskManager.getInstance().addListener(new SetRadioTask(this));
	}
	
    /**
     * Works like read(byte[]) but without the isRead check, so configuration tasks can read while
     * public reads are suspended. It returns the available count capped at count and passes that
     * count to the listener.
     */
    final int readInn(byte[] buffer,int offset,int count){
    	int readlen = 0;
    	try {
		if(mSerialPort == null){
			L.i("UartControl mSerialPort is null::" + readlen);
			return readlen;
		}
		
		readlen = mSerialPort.getAvailableByte();
		if(readlen <= 0){
    		return readlen;
    	}
		
		if(readlen > count){
			readlen = count;
		}
		L.i("UartControl readInn2::len==" + readlen);
		mSerialPort.read(buffer, offset, count);
		
		} catch (IOException e) {
			e.printStackTrace();
			L.i("UartControl readInn3::e==" + e);
		}
		
		if(mOnUartListener != null){
			L.i("UartControl readInn4::len==" + readlen);
			if(readlen > 0){
				L.i("UartControl readInn5::" + new String(buffer,0,readlen));
				mOnUartListener.onReceive(buffer,readlen);
			}
    	}
    	
    	return readlen;
    }
    
    /**
     * mId is sent as ATS104=mId, and mArBaudrate selects the ATS103 value.
     */
    String mId;
    int mArBaudrate;
    /**
     * After an initial 100 ms wait, polls readInn and sleeps 10 ms on empty reads. It stops when
     * an O or o followed by K or k appears in mDataBuffer, or when WAIT_DATA_TIME (10 s) has
     * passed since the start. It returns true only when OK was found.
     */
    final boolean ackRespense(){
    	boolean ret = false;
    	
    	try {
			Thread.sleep(TIME_INTERVAL * 10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	    	
    	boolean isFind = false;
    	byte[] buffer = new byte[128];
    	long beginTime = System.currentTimeMillis();
    	
    	int mReadLen;
    	
    	while(isFind != true){
    		
    		try {
				mReadLen = readInn(buffer, 0, buffer.length);
				if(mReadLen == 0){
					if(System.currentTimeMillis() - beginTime < WAIT_DATA_TIME){
						Thread.sleep(TIME_INTERVAL);
						continue;
					}else{
						isFind = false;
						L.e(":::ackRespense read timeout:::");
						break;
					}
	    		}
				
				byte[] tmpBuffer = Arrays.copyOfRange(buffer,0,mReadLen);
				
				if(mDataBuffer.size() > DATA_BUFFER * 0.8){
					mDataBuffer.clear();
	   			}
				
	   			CommonUtils2.addAllBytes(mDataBuffer, tmpBuffer);
				
				if(mDataBuffer != null && mDataBuffer.size() > 0){
					for(int i = 0;i < mDataBuffer.size();i ++){
						
						if(mDataBuffer.get(i) == 'O' || mDataBuffer.get(i) == 'o'){
							// An O as the last buffered byte ends the scan. The next read appends
							// the following byte, and the scan restarts from index 0.
							if(mDataBuffer.size() <= i + 1){
								break;
							}
							
							if(mDataBuffer.get(i + 1) != 'k' && mDataBuffer.get(i + 1) != 'K'){
								continue;
							}
							
							isFind = true;
							
							L.i("ackRespense.ok::" + new String(buffer,0,mReadLen));
							
							// Cleared so the next command's ack cannot match this OK again.
							mDataBuffer.clear();
							
							try {
								Thread.sleep(TIME_INTERVAL * 10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							break;
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
    		
			// Each round without a match sleeps 10 ms before checking the 10 s deadline.
			if(isFind == false){
				try {
					Thread.sleep(TIME_INTERVAL);
					if(System.currentTimeMillis() - beginTime < WAIT_DATA_TIME){
	    				Thread.sleep(TIME_INTERVAL);
	    				L.i("thread len continue ==" + mReadLen);
	    				continue;
	    			}else{
	    				isFind = false;
						L.e(":::ackRespense read timeout:::");
						break;
	    			}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				
			}
    	}
    	
    	ret = isFind;
    	
    	return ret;
    }
    
    
    /**
     * Polls the same way as ackRespense, but the OK must follow CR LF. The line before it, framed
     * by an earlier CR LF, is returned as the radio ID; the result is null on timeout or
     * interruption.
     */
    final String ackRespenseRadioId(){
    	String ret = null;
    	
    	try {
			Thread.sleep(TIME_INTERVAL * 10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	    	
    	boolean isFind = false;
    	int mReadLen = 0;
    	byte[] buffer = new byte[128];
    	long beginTime = System.currentTimeMillis();
    	
    	while(isFind != true){
    		
    		try {
				mReadLen = readInn(buffer, 0, buffer.length);
				if(mReadLen == 0){
					if(System.currentTimeMillis() - beginTime < WAIT_DATA_TIME){
						Thread.sleep(TIME_INTERVAL);
						continue;
					}else{
						L.e(":::ackRespense read timeout:::");
						break;
					}
	    		}
				
				byte[] tmpBuffer = Arrays.copyOfRange(buffer,0,mReadLen);
				
				if(mDataBuffer.size() > DATA_BUFFER * 0.8){
					mDataBuffer.clear();
	   			}
				
	   			CommonUtils2.addAllBytes(mDataBuffer, tmpBuffer);
				
				if(mDataBuffer != null && mDataBuffer.size() > 0){
					for(int i = 0;i < mDataBuffer.size();i ++){
						if(mDataBuffer.get(i) == 'O' || mDataBuffer.get(i) == 'o'){
							if(mDataBuffer.size() <= i + 1){
								break;
							}
							
							if(mDataBuffer.get(i + 1) != 'k' && mDataBuffer.get(i + 1) != 'K'){
								continue;
							}
							
							if(i < 2 || mDataBuffer.get(i - 2) != '\r' || mDataBuffer.get(i - 1) != '\n'){
								continue;
							}
							
							// 向前查找ID所在行的起始"\r\n"
							for(int j = i - 3;j >= 0;j --){
								if(mDataBuffer.get(j) != 13 || mDataBuffer.get(j + 1) != 10){
									continue;
								}
								
								byte[] rid = new byte[(i - j - 4)];
								for(int k = j + 2;k < i - 2; k++){
									rid[k - j - 2] = mDataBuffer.get(k);
								}
								
								isFind = true;
								L.i("ackRespense.ok1::" + new String(buffer,0,mReadLen));
								ret = new String(rid,0,(i - j - 4));
								L.i("ackRespense.ok::" + ret);
								mDataBuffer.clear();
								break;
							}
														
							// If no earlier CR LF exists, isFind stays false and polling continues
							// with the buffer kept for the next round.
							try {
								Thread.sleep(TIME_INTERVAL * 10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							break;
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
    		
			if(isFind == false){
				try {
					Thread.sleep(TIME_INTERVAL);
					if(System.currentTimeMillis() - beginTime < WAIT_DATA_TIME){
	    				Thread.sleep(TIME_INTERVAL);
	    				L.i("thread len continue ==" + mReadLen);
	    				continue;
	    			}else{
						L.e(":::ackRespense read timeout:::");
						break;
	    			}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				
			}
    	}
    	
    	
    	return ret;
    }
    
    /**
     * 设置VCC33高低，true为低电平
     */
    public boolean vcc33(boolean on){
    	return on?SerialPort.SETVCC33LOW():SerialPort.SETVCC33HIGH();
    }
    
    /**
     * -1 means no ATS108 command is sent; any other value is sent with it.
     */
    int mPower = -1;
    
    /**
	 * 串口打开电源的方法
	 * @return true 打开电源并初始化成功  false 打开电源并初始化失败
	 */
	public boolean initOpenPower() {
		//设置GPIO为低电平，读取返回值
		if(!gpioConfig(true)){
			L.e("=pwl===gpioConfig low fails");
			return false;
		}else{
			L.e("=pwl===gpioConfig low suc");
		}
		//设置GPIO96为高电平，读取返回值
		if(!gpioPower(false)){
			L.e("=pwl===gpioPower high fails");
			return false;
		}else{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			L.e("=pwl===gpioPower high suc");
		}
		
		// Returns true only after GPIO98 went low and then GPIO96 went high. If the second step
		// fails, GPIO98 is left low.
		return true;
	}
    
    /**
     * Receives the 200 or 201 result from RadioConfigTask.onUIThread.
     */
    OnSetRadioListener mOnSetRadioListener;
	public void setOnSetRadioListener(OnSetRadioListener onSetRadioListener){
		mOnSetRadioListener = onSetRadioListener;
	}
	
	/**
	 * 设置数据监听器
	 * @param onUartListener 数据监听器
	 */
	public void setOnUartListener(OnUartListener onUartListener){
		mOnUartListener = onUartListener;
	}
}
