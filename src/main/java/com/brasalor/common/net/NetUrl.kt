package com.brasalor.common.net

import com.brasalor.common.ktx.getStringBySp

object NetUrl {

    /**
     * A server address the code names, or the one stored under that address as its key: a run points the servers at
     * its own machine with putString2Sp(address, replacement).
     */
    fun serverAddress(address: String): String = getStringBySp(address, address) ?: address

    private var workEnvironment = WorkEnvironment.RELEASE
    fun getHostUrl() = serverAddress(workEnvironment.baseUrl)

    private enum class WorkEnvironment(val baseUrl: String) {
        DEBUG("http://203.0.113.10:8080/"),
        RELEASE("http://203.0.113.10:8080/");
    }
}
