package app.network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket 客户端封装类
 *
 * 基于 OkHttp WebSocket，用于与后端服务器建立 WebSocket 连接
 */
public class WebSocketClient {
    /**
     * OkHttp 客户端实例
     * 配置了日志拦截器
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(LogInterceptors.createLogger(false))
            .build();

    /**
     * WebSocket 请求对象
     */
    public final Request request;

    /**
     * WebSocket 连接实例
     * 未连接时为 null
     */
    public WebSocket socket;

    /**
     * 使用路径、主机和协议创建 WebSocket 客户端
     *
     * URL 格式：{scheme}://{host}/{path}
     *
     * @param path WebSocket 路径
     * @param host 主机（可含路径前缀）
     * @param scheme 协议，例如 ws 或 wss
     */
    public WebSocketClient(String path, String host, String scheme) {
        // 构建 WebSocket 请求
        this.request = new Request.Builder()
                .get()  // WebSocket 通过 HTTP GET 方法升级
                .url(scheme + "://" + host + "/" + path)
                .build();
    }

    /**
     * 使用默认 API 域名创建 WebSocket 客户端
     *
     * URL 格式：{scheme}://{url}/cloud/apis/{path}
     *
     * @param path WebSocket 路径
     * @param scheme 协议，例如 ws 或 wss
     */
    public WebSocketClient(String path, String scheme) {
        // The result is {scheme}://{url}/cloud/apis/{path}. A path starting with a slash gives a
        // doubled slash.
        this(path, ApiClientConfig.getInstance().getUrl() + "/cloud/apis", scheme);
    }

    /**
     * 使用默认 API 域名和 wss 协议创建 WebSocket 客户端
     *
     * @param path WebSocket 路径
     */
    public WebSocketClient(String path) {
        // The scheme defaults to wss.
        this(path, "wss");
    }

    /**
     * 关闭 WebSocket 连接并清理资源
     *
     * 执行步骤：
     * 1. 关闭 WebSocket 连接（如果已连接）
     * 2. 关闭 OkHttp 客户端的线程池
     */
    public void close() {
        // 关闭 WebSocket 连接
        if (socket != null) {
            // The executor is shut down below, so this client can no longer open a socket. Create
            // a new WebSocketClient instead of reconnecting a closed one.
            socket.close(1000, null);  // 1000 表示正常关闭
        }

        // 关闭 OkHttp 客户端的线程池
        client.dispatcher().executorService().shutdown();
    }

    /**
     * 发送文本消息
     *
     * @param text 文本消息内容
     * @return true 表示已加入发送队列，false 表示未连接或发送失败
     */
    public boolean sendText(String text) {
        // socket stays null until connect runs and is not reset by close.
        if (this.socket == null) {
            return false;
        }
        // send returns false once the socket is closing or closed, or when its outgoing queue is
        // full. The message is then dropped.
        return this.socket.send(text);
    }

    /**
     * 发送二进制消息
     *
     * @param bytes 二进制数据
     * @return true 表示已加入发送队列，false 表示未连接或发送失败
     */
    public boolean sendBytes(ByteString bytes) {
        if (this.socket == null) {
            return false;
        }
        return this.socket.send(bytes);
    }

    /**
     * 建立 WebSocket 连接
     *
     * 执行步骤：
     * 1. 取消所有待处理的请求
     * 2. 创建 WebSocket 连接
     *
     * @param listener WebSocket 消息和事件监听器
     */
    public void connect(WebSocketListener listener) {
        // 取消所有待处理的请求
        this.client.dispatcher().cancelAll();

        // 创建新的 WebSocket 连接
        this.socket = this.client.newWebSocket(this.request, listener);
    }

    /**
     * 获取 OkHttp 客户端实例
     *
     * @return OkHttp 客户端实例
     */
    public OkHttpClient getClient() {
        return client;
    }


}
