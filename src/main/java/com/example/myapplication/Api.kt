package com.example.myapplication

/**
 * Every outside address is read through here. The setting "api.base" (a system property) sends
 * them all to one server, which finds the real host in the first path segment:
 * https://shikimori.one/api/animes becomes <api.base>/shikimori.one/api/animes. Unset, the real
 * address is used.
 */
internal fun api(url: String): String =
    System.getProperty("api.base")?.let { url.replaceFirst("https://", "$it/") } ?: url
