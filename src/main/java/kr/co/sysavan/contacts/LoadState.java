package kr.co.sysavan.contacts;

/**
 * Moves NotStart, then MakingList, then Done. load() with reload resets Done to NotStart.
 */
enum LoadState {
    NotStart,
    MakingList,
    Done,
}
